/*
 * Robolectric tests of the Android host: ad setup online and offline, banner placement by screen
 * height, localised texts, revive by rewarded video, the like, rate and feedback dialogs after a
 * win, toasts from another thread, and the back button. Each test drives the game through
 * GameRunner, reads private host fields by name with its field helper, and checks Robolectric
 * shadows for toasts, dialogs and started intents. Helpers build an activity with no active
 * network, play until the revive offer, or win level 1 with level 30 unlocked.
 */
package com.syvalin.brickbreaker;

import static com.syvalin.brickbreaker.GameRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.PlayLifecycle.States;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.pref.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostTest {

    /**
     * Removes the active network before setup, so the activity is created seeing no connection.
     */
    private static MainActivity offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Drops the first ball three times with 40 frames after each; the assert checks that the game
     * then offers a revive.
     */
    private static void loseAllLives(GameRunner runner) {
        runner.play(1);
        for (int i = 0; i < 3; i++) {
            runner.world().balls.first().fall();
            runner.frames(40);
        }
        assertEquals(States.REVIVE_CHANCE, runner.state());
    }

    /**
     * The test names tie the like dialog to progress past level 25, hence unlocking level 30
     * before winning level 1.
     */
    private static GameRunner winPastLevelTwentyFive() {
        GameRunner runner = GameRunner.atMainMenu();
        Pref.unlockLevel(30);
        runner.play(1);
        runner.winLevel();
        return runner;
    }

    /**
     * Clicks a button on the newest dialog and drains the main looper so the click's follow-up,
     * such as the next dialog, has run.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static CharSequence latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
    }

    @Test
    public void onlineTheAdSdkIsSetUpForRatingGAndBothAdsAreLoadedWithNoBannerOnAShortScreen() {
        MainActivity activity = new GameRunner().activity;
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertNotNull(field(activity, "mInterstitialAd"));
        assertTrue(activity.isRewardedVideoAdLoaded());
        // The default Robolectric screen is the short case, so no banner view is created.
        assertNull(field(activity, "bannerAdView"));
        assertEquals("PAUSE", Text.titlePause);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aTallScreenGetsABannerOnTopOfTheGame() {
        MainActivity activity = new GameRunner().activity;
        RelativeLayout layout = field(activity, "layout");
        // Two children: the game view and, after it, the AdView pinned to the top of the layout.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void offlineNoAdIsTouched() {
        // On the same tall screen but with no network, neither the interstitial nor the banner is
        // made.
        MainActivity activity = new GameRunner(offline()).activity;
        assertNull(field(activity, "mInterstitialAd"));
        assertNull(field(activity, "bannerAdView"));
        assertFalse(activity.isRewardedVideoAdLoaded());
    }

    @Test
    @Config(qualifiers = "in")
    public void anIndonesianDeviceGetsTheIndonesianTexts() {
        new GameRunner();
        assertEquals("JEDA", Text.titlePause);
        assertEquals("SELESAI!", Text.clear);
    }

    @Test
    public void aRewardedVideoRevivesThePlayer() {
        GameRunner runner = GameRunner.atMainMenu();
        loseAllLives(runner);
        // button2 of the revive dialog is the video button; with a video loaded the state goes
        // back to PLAY with 3 lives.
        runner.tapView(field(field(runner.ui(), "dialogRevive"), "button2"));
        assertEquals(States.PLAY, runner.state());
        assertEquals(3, runner.world().life);
        assertEquals(3, runner.ui().lifeAmount.getAmount());
        assertTrue(runner.activity.isRewardedVideoAdLoaded());
    }

    @Test
    public void offlineTheVideoButtonGivesAToast() {
        GameRunner runner = new GameRunner(offline());
        runner.frames(120);
        loseAllLives(runner);
        runner.tapView(field(field(runner.ui(), "dialogRevive"), "button2"));
        // Offline the state stays REVIVE_CHANCE and the player gets the not-ready toast instead.
        assertEquals(States.REVIVE_CHANCE, runner.state());
        assertEquals(Text.videoNotReady, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastLevelTwentyFiveAWinAsksForALikeAndYesLeadsToTheRateDialogAndTheStore() {
        GameRunner runner = winPastLevelTwentyFive();
        // The like dialog comes first; Yes records it as shown and opens the rate dialog, whose
        // positive button clears the reminder and starts a view intent for the store address.
        assertEquals(Text.likeDialogTitle, latestDialogTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Pref.hasShowDialogLike());
        assertEquals(Text.rateDialogTitle, latestDialogTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Pref.remindToRate());
        Intent store = shadowOf(runner.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MainActivity.STORE_URL, store.getDataString());
    }

    @Test
    public void noLeadsToTheFeedbackDialogWhoseSendOpensAnEmailChooser() {
        GameRunner runner = winPastLevelTwentyFive();
        // No on the like dialog leads to the feedback dialog; its positive button starts a chooser
        // wrapping a message/rfc822 intent.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Text.emailFeedbackDialogTitle, latestDialogTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(runner.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
    }

    @Test
    public void aRemindedRateDialogComesOnceASessionThenTheInterstitial() {
        GameRunner runner = GameRunner.atMainMenu();
        Pref.unlockLevel(30);
        // With the like dialog marked as shown and a reminder pending, a win goes straight to the
        // rate dialog.
        Pref.setHasShowDialogLike(true);
        Pref.setRemindToRate(true);
        runner.play(1);
        // Kept so identity checks can tell when the host swaps in a new interstitial object.
        Object interstitial = field(runner.activity, "mInterstitialAd");
        runner.winLevel();
        assertEquals(Text.rateDialogTitle, latestDialogTitle());
        AlertDialog rate = click(DialogInterface.BUTTON_NEGATIVE);     // Remind me later
        assertTrue(Pref.remindToRate());
        // While the rate dialog takes the win, the interstitial object stays the same.
        assertSame(interstitial, field(runner.activity, "mInterstitialAd"));

        runner.tapView(field(field(runner.ui(), "dialogSuccess"), "button2"));   // replay
        runner.frames(40);
        runner.winLevel();
        // The second win in the session brings no new rate dialog, and the interstitial is
        // replaced instead.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        assertNotSame(interstitial, field(runner.activity, "mInterstitialAd"));

        // Clears the latest-dialog record so click below finds the dialog opened by
        // showRateDialog.
        ShadowAlertDialog.reset();
        runner.activity.showRateDialog();
        // No thanks turns the reminder off for good.
        click(DialogInterface.BUTTON_NEUTRAL);                         // No thanks
        assertFalse(Pref.remindToRate());
    }

    @Test
    public void toastsAskedFromTheGameThreadShowOnTheUiThread() throws InterruptedException {
        GameRunner runner = GameRunner.atMainMenu();
        // toast is called off the main thread; nothing shows until the main looper runs, so the
        // host hands the toast over to the UI thread.
        Thread gameThread = new Thread(() -> runner.game.listener.toast("hello"));
        gameThread.start();
        gameThread.join();
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnlyFromTheMainMenu() {
        GameRunner runner = GameRunner.atMainMenu();
        // Tapping the centre leaves the main menu, where back is ignored; once back on the main
        // menu, back finishes the activity.
        runner.tapAndSettle(240, 400);
        runner.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(runner.activity.isFinishing());
        runner.game.setScreen(MyGame.SCREEN_MAIN);
        runner.frames(70);
        runner.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(runner.activity.isFinishing());
    }
}
