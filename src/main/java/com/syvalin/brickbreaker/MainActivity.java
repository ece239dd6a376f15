/*
 * Hosts the libGDX game on Android and acts as its Callbacks bridge to Mobile Ads, dialogs and
 * platform intents. onCreate checks connectivity once and builds MyGame with this activity. It
 * then either initializes the game plainly or, when online, sets up ads first and wraps the game
 * view with a top banner on tall screens. Rewarded and interstitial ads are kept preloaded in two
 * fields: load callbacks fill them, and show callbacks clear and refill them. Requests from the
 * game thread pass through runOnUiThread before touching ads or dialogs, and
 * showInterstitialAdFromGame may switch to the like or rate dialog chain instead of an ad.
 */
package com.syvalin.brickbreaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.syvalin.brickbreaker.callback.Callbacks;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.Text;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

@SuppressWarnings("ALL")
public class MainActivity extends AndroidApplication implements Callbacks {

  public static final String STORE_URL =
      "https://play.google.com/store/apps/details?id=com.syvalin.brickbreaker";

  // connection and screen info
  private Context context;
  /**
   * Sampled once in onCreate and never refreshed; when false, initAds never runs, and both ad show
   * methods and isRewardedVideoAdLoaded check this flag first, so the null ad fields and unit ids
   * are not touched offline.
   */
  private boolean isConnected;
  /**
   * Pixel size from initScreenInfo; ratio is width divided by height, so portrait screens give
   * values below 1.
   */
  private float width, height, ratio;
  private float ratioMinSmall, ratioMinLarge;
  private RelativeLayout layout;

  // ad
  private String interestialAdunitId, rewardedVideoAdunitId;
  private String bannerAdUnitId;
  /**
   * Null while no ad is ready; the load callbacks set these and the full-screen callbacks clear
   * them after use.
   */
  private RewardedAd mRewardedAd;
  private InterstitialAd mInterstitialAd;
  private AdView bannerAdView;

  // game
  private MyGame game;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    // Must run after context is set, because isConnected() reaches the system service through it.
    isConnected = isConnected();

    initScreenInfo();

    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.useImmersiveMode = true;

    game = new MyGame(this);

    // An offline launch skips all Mobile Ads setup and uses the plain full-window game.
    if (!isConnected) {
      initialize(game, config);
    } else {
      initAds();
      // The banner is decided only once, at launch, from the screen ratio; see displayBanner.
      if (displayBanner()) {
        initGameWithBannerAd(config);
      } else {
        initialize(game, config);
      }
    }

    // language
    if (getString(R.string.lang).equals("ID")) {
      Text.setID();
    } else {
      Text.setEN();
    }
  }

  private void initAds() {
    // ad unit ids
    interestialAdunitId = getString(R.string.interestial_ad_unit_id);
    rewardedVideoAdunitId = getString(R.string.rewarded_video_ad_unit_id);
    bannerAdUnitId = getString(R.string.banner_ad_unit_id);

    // The empty listener means the loads below start without waiting for initialization to finish.
    MobileAds.initialize(this, initializationStatus -> {});

    // Set restrictions for content that can show
    RequestConfiguration.Builder builder =
        MobileAds.getRequestConfiguration().toBuilder()
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED)
            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)
            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
    // Applied before the first loads so the G content rating limit covers the interstitial and
    // rewarded requests that follow.
    MobileAds.setRequestConfiguration(builder.build());

    // load interstitial ads
    loadInterstitial();

    // load rewarded video
    loadRewardedVideo();
  }

  private void initGameWithBannerAd(AndroidApplicationConfiguration config) {
    layout = new RelativeLayout(context);

    // requestWindowFeature has to come before the setContentView call at the end of this method,
    // or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    // initializeForView returns the game's view instead of setting it as content, so it can share
    // the RelativeLayout with the banner.
    View gameView = initializeForView(game, config);
    layout.addView(gameView);

    // Added after the game view so the banner is drawn on top of it.
    initBannerAd();

    setContentView(layout);
  }

  private void initBannerAd() {
    bannerAdView = new AdView(context);
    bannerAdView.setAdSize(getBannerAdSize());
    bannerAdView.setAdUnitId(bannerAdUnitId);

    // Create an ad request.
    AdRequest adRequest = new AdRequest.Builder().build();
    bannerAdView.loadAd(adRequest);

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Anchored to the top and stretched between the left and right edges of the layout.
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    layout.addView(bannerAdView, params);
  }

  private void loadInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();
    // Loads asynchronously; the result arrives in the callback below, and until then
    // mInterstitialAd keeps its earlier value.
    InterstitialAd.load(
        this,
        interestialAdunitId,
        adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
            mInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {}

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    loadInterstitial();
                  }

                  // Clearing and reloading as soon as the ad appears keeps a fresh interstitial
                  // queued for the next request, so dismissal needs no work.
                  @Override
                  public void onAdShowedFullScreenContent() {
                    mInterstitialAd = null;
                    loadInterstitial();
                  }
                });
          }

          // No retry here; the next showInterstitial call starts a new load instead of showing
          // anything.
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            mInterstitialAd = null;
          }
        });
  }

  /**
   * Example: if the last load failed, this call shows nothing and only requests a new ad, which a
   * later call can then show.
   */
  private void showInterstitial() {
    if (!isConnected) {
      return;
    }

    // Callers run on the game thread, so the show or reload is posted to the UI thread.
    runOnUiThread(
        () -> {
          if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
          } else {
            loadInterstitial();
          }
        });
  }

  private void loadRewardedVideo() {
    AdRequest adRequest = new AdRequest.Builder().build();
    RewardedAd.load(
        this,
        rewardedVideoAdunitId,
        adRequest,
        new RewardedAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            mRewardedAd = null;
          }

          @Override
          public void onAdLoaded(RewardedAd rewardedVideoAd) {
            mRewardedAd = rewardedVideoAd;
            // The rewarded ad is cleared and reloaded on dismissal or a failed show, so
            // isRewardedVideoAdLoaded still reports true while it is on screen.
            mRewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    mRewardedAd = null;
                    loadRewardedVideo();
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mRewardedAd = null;
                    loadRewardedVideo();
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {}
                });
          }
        });
  }

  private void showRewardedVideo() {
    if (!isConnected) {
      return;
    }

    runOnUiThread(
        () -> {
          // The reward listener fires only when the SDK grants the reward, and revive then runs
          // the game's play life cycle revive.
          if (mRewardedAd != null) {
            // Show the ad.
            mRewardedAd.show(this, (RewardItem rewardItem) -> revive(rewardItem.getAmount()));
          } else {
            // With no ad ready, the player gets no revive from this call, only a reload for a
            // later one.
            loadRewardedVideo();
          }
        });
  }

  /**
   * Back does nothing on any other screen, because super.onBackPressed is never called; the game
   * exits only from the main screen.
   */
  @Override
  public void onBackPressed() {
    // exit the game only from the main screen
    if (game.getScreen() == game.getScreen(MyGame.SCREEN_MAIN)) {
      game.exit();
    }
  }

  @Override
  public void toast(String message) {
    // Toasts need the UI thread, so calls from the game thread are posted through runOnUiThread.
    runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
  }

  /**
   * These game lifecycle callbacks are accepted but do nothing here.
   */
  @Override
  public void onHideScreen(Screen screen) {}

  @Override
  public void onPauseLevel() {}

  @Override
  public void onReviveChance() {}

  @Override
  public void onLevelCompleted() {}

  @Override
  public void onLevelFailed() {}

  @Override
  public void onStartLevel() {}

  @Override
  public void onShowScreen(Screen screen) {}

  @Override
  public boolean isRewardedVideoAdLoaded() {
    return isConnected && mRewardedAd != null;
  }

  @Override
  public void showRewardedVideoAdFromGame() {
    showRewardedVideo();
  }

  @Override
  public void showInterstitialAdFromGame() {
    // like and rate dialogs show only if not already shown in this session

    if (game.levelProgress() > 25) {
      // Dialogs appear only after level progress passes 25 and only if none was shown this
      // session; the like dialog comes first, then the rate dialog if a reminder is pending.
      // Example: progress 30, like already answered, remindToRate true and no dialog this session
      // gives the rate dialog and no interstitial; progress 20 always falls through to
      // showInterstitial.
      if (!game.hasShowDialogLike() || game.remindToRate()) {
        if (!game.hasShowDialogSession()) {
          if (!game.hasShowDialogLike()) {
            showLikeDialogFromGame();
            return;
          }

          if (game.remindToRate()) {
            showRateDialogFromGame();
            return;
          }
        }
      }
    }

    showInterstitial();
  }

  private void revive(int rewardAmount) {
    game.playLifeCycle.revive();
  }

  private boolean isConnected() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when there is no active network, which counts as offline;
    // a network that is still connecting counts as online.
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }

  private AdSize getBannerAdSize() {
    return AdSize.BANNER;
  }

  // screen metrics
  private void initScreenInfo() {
    DisplayMetrics dm = new DisplayMetrics();
    // Metrics of the default display, taken at launch before any banner is added.
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    height = dm.heightPixels;
    width = dm.widthPixels;
    ratio = width / height;

    ratioMinLarge = 0.5357142857142857f;
    ratioMinSmall = 0.6f;
  }

  private boolean displayBanner() {
    // Example: 1080x2160 gives 0.5, so a banner is shown; 1080x1920 gives 0.5625, so the game
    // fills the window alone.
    return ratio <= ratioMinLarge;
  }

  /**
   * Either answer marks the like dialog as shown; yes leads on to the rate dialog and no to the
   * email feedback dialog.
   */
  public void showLikeDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setIcon(R.drawable.ic_heart);
    alert.setTitle(Text.likeDialogTitle);
    alert.setPositiveButton(
        Text.likeDialogBtnYes,
        (dialogInterface, i) -> {
          showRateDialog();
          game.setHasShowDialogLike(true);
        });
    alert.setNegativeButton(
        Text.likeDialogBtnNo,
        (dialogInterface, i) -> {
          showEmailFeedbackDialog();
          game.setHasShowDialogLike(true);
        });
    alert.show();
  }

  /**
   * Rate and no both clear the reminder, while remind sets it, so showInterstitialAdFromGame can
   * offer this dialog again when its session check allows.
   */
  public void showRateDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setIcon(R.drawable.ic_star);
    alert.setTitle(Text.rateDialogTitle);
    alert.setMessage(Text.rateDialogMsg);
    alert.setPositiveButton(
        Text.rateDialogBtnRate,
        (dialogInterface, i) -> {
          game.setRemindToRate(false);
          open(STORE_URL);
        });
    alert.setNeutralButton(
        Text.rateDialogBtnNo, (dialogInterface, i) -> game.setRemindToRate(false));
    alert.setNegativeButton(
        Text.rateDialogBtnRemind, (dialogInterface, i) -> game.setRemindToRate(true));
    alert.show();
  }

  public void showEmailFeedbackDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle(Text.emailFeedbackDialogTitle);
    alert.setMessage(Text.emailFeedbackDialogMsg);
    alert.setPositiveButton(
        Text.emailFeedbackDialogBtnYes, (dialogInterface, i) -> sendEmailFeedback());
    alert.setNegativeButton(Text.emailFeedbackDialogBtnNo, (dialogInterface, i) -> {});
    alert.show();
  }

  /**
   * Opens a chooser over apps that accept message/rfc822, with an empty subject and body for the
   * user to fill in.
   */
  public void sendEmailFeedback() {
    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.putExtra(
        android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
    emailIntent.setType("message/rfc822");
    startActivity(Intent.createChooser(emailIntent, Text.chooseEmailClient));
  }

  /**
   * Entry points for the game thread, since the dialog builders must run on the UI thread.
   */
  public void showLikeDialogFromGame() {
    runOnUiThread(this::showLikeDialog);
  }

  public void showRateDialogFromGame() {
    runOnUiThread(this::showRateDialog);
  }

  /**
   * Hands the URL to whichever app handles ACTION_VIEW; here it is used for the store page.
   */
  private void open(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    startActivity(intent);
  }
}
