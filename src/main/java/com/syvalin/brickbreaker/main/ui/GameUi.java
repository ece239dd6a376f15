/*
 * Builds and runs the in-game overlay: the HUD counters, the pause and power-up buttons, the
 * gesture guide, the clear text and the pause, revive, game-over and success dialogs. All of these
 * are laid out from the world's screen and game bounds. Each frame, update turns touches in the
 * lower control area into handing control to the world or launching a waiting ball, and it
 * switches power-up availability on or off. It also steps the dialogs and the purchase cooldown.
 * The play lifecycle reports state changes through changeState, which shows the matching dialog
 * and hides or shows the buttons. The star counter works as the currency: each power-up costs 5
 * stars.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.AudioPlayer;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.PlayLifecycle;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextView;
import com.syvalin.brickbreaker.util.DelayTime;
import com.syvalin.brickbreaker.util.RectUtil;

public class GameUi extends ViewGroup {

    private MainGame game;
    private PlayLifecycle playLifecycle;
    private GameWorld world;
    private Rectangle hudBounds;

    private View title;
    private TextView levelInfo;
    public ImageAmountView starAmount;
    public ImageAmountView remainingTargetBricks;
    public ImageAmountView lifeAmount;
    private Button btnPause;
    private PowerUpButton btnPowerUpTriple;
    private PowerUpButton btnPowerUpSuper;
    private PowerUpButton btnPowerUpShoot;
    private TextView textViewClear;
    private GestureGuideView gestureGuide;

    private DialogPause dialogPause;
    private DialogGameover dialogGameover;
    private DialogRevive dialogRevive;
    private DialogSuccess dialogSuccess;

    /**
     * Seconds a touch must stay in the control area before a ready world is launched.
     */
    private float inputDelay;
    /**
     * Time the current control-area touch has been held; reset to 0 on release and in inputReady.
     */
    private float inputTime;
    /**
     * Kept equal to the three buttons' available flags by setPowerUpBtnAvailability; set it only
     * through that method.
     */
    private boolean powerUpBtnAvailable;
    /**
     * Compared against Gdx.input.getY(), whose origin is the top of the screen, so larger values
     * mean lower touches.
     */
    private float halfScreenHeight;
    /**
     * Cooldown started after each purchase and stepped in update; while it runs, further purchases
     * are ignored.
     */
    private DelayTime purchaseDelay;
    private float purchaseDelayTime;

    /**
     * The delays are set before initializeView, and setPowerUpBtnAvailability inside
     * initializeView needs the power-up buttons to exist already.
     */
    public GameUi(MainGame game, PlayLifecycle playLifecycle, GameWorld world) {
        this.game = game;
        this.playLifecycle = playLifecycle;
        this.world = world;

        inputDelay = .25f;
        purchaseDelay = new DelayTime();
        purchaseDelayTime = .1f;

        setCamera(game.uiCamera);
        initializeView();
        initializeDialog();
    }

    public void initializeView() {
        // The HUD is the strip of the screen above the game area: for a screen 16 high with a game
        // area 14 high, it is 2 high and starts 14 above the screen's bottom.
        hudBounds = new Rectangle();
        hudBounds.width = world.screenBounds.width;
        hudBounds.height = world.screenBounds.height - world.gameBounds.height;
        hudBounds.x = world.screenBounds.x;
        hudBounds.y = world.screenBounds.y + world.screenBounds.height - hudBounds.height;
        halfScreenHeight = game.size.worldHeight / 2f;

        // Title area sits directly above the screen bounds and takes half of the UI height that
        // the screen bounds leave over.
        Rectangle titleBounds = new Rectangle
                (0f,
                        world.screenBounds.y + world.screenBounds.height,
                        game.size.uiWidth,
                        (game.size.uiHeight - world.screenBounds.height) / 2f
                );

        title = new View();
        title.setImage(Assets.getTextureRegion("game_title"));
        // A 2:1 size sets the aspect ratio, which fitInside then scales into the title area.
        title.setSize(2f, 1f);
        title.fitInside(titleBounds);

        // hud layout
        float childViewFontHeight = hudBounds.height * .7f / 3f;
        // The three rows share 70% of the HUD height and the four gaps share 30%; for a HUD 2
        // high, each row is about 0.467 and each gap 0.15.
        float spaceBetweenEachChild = hudBounds.height * .3f / 4f;
        float childViewX = hudBounds.x + spaceBetweenEachChild;
        float powerUpSize = hudBounds.width * .065f;
        // Power-up column sits at 85% of the screen width, and its lowest button starts at 10% of
        // the screen height.
        float powerUpX = world.screenBounds.width * .85f;
        float powerUpY = world.screenBounds.height * .1f;

        levelInfo = new TextView();
        levelInfo.setFontHeight(childViewFontHeight);

        // Top row: three gaps and two rows up, so with HUD height 2 it starts about 1.383 above
        // hudBounds.y.
        starAmount = new ImageAmountView
                (childViewX,
                        hudBounds.y + (spaceBetweenEachChild * 3f) + (childViewFontHeight * 2f),
                        childViewFontHeight
                );
        starAmount.setImage(Assets.getTexture("ic_star"));

        remainingTargetBricks = new ImageAmountView
                (childViewX,
                        hudBounds.y + (spaceBetweenEachChild * 2f) + (childViewFontHeight),
                        childViewFontHeight
                );
        remainingTargetBricks.setImage(Assets.getTexture("ic_brick"));

        // Bottom row, one gap above the HUD's lower edge.
        lifeAmount = new ImageAmountView
                (childViewX,
                        hudBounds.y + (spaceBetweenEachChild),
                        childViewFontHeight
                );
        lifeAmount.setImage(Assets.getTexture("ic_life"));
        // end of hud layout

        // gesture guide
        float gestureGuideWidth = world.screenBounds.width / 4f;
        float gestureGuideX = (world.screenBounds.width / 2f) - (gestureGuideWidth / 2f);
        // The guide's centre is at half the bar's y, using the width as its height, so it sits
        // midway between y 0 and the bar.
        float gestureGuideY = (world.bar.bounds.y / 2f) - (gestureGuideWidth / 2f);

        gestureGuide = new GestureGuideView();
        gestureGuide.setImage(Assets.getTextureRegion("gesture_guide"));
        gestureGuide.setSize(gestureGuideWidth);
        gestureGuide.setPosition(gestureGuideX, gestureGuideY);
        // Runs after setImage and setSize because GestureGuideView.initialize reads the image and
        // width.
        gestureGuide.initialize();
        gestureGuide.setHidden(true);
        // end of gesture guide

        // clear text
        float textViewClearFontHeight = hudBounds.height / 2f;

        textViewClear = new TextView();
        textViewClear.setFontHeight(textViewClearFontHeight);
        textViewClear.setText(Text.clear);
        textViewClear.setHidden(true);
        // Centred after setText so the measured size of the text is used.
        RectUtil.center(textViewClear, world.screenBounds);
        // end of clear text

        // pause button
        float btnPauseSize = hudBounds.height * .5f;
        float btnPauseMargin = hudBounds.height * .2f;
        // Square button half the HUD height, inset 20% of the HUD height from the HUD's top-right
        // corner.
        float btnPauseX = hudBounds.x + hudBounds.width - btnPauseSize - btnPauseMargin;
        float btnPauseY = hudBounds.y + hudBounds.height - btnPauseSize - btnPauseMargin;

        btnPause = new Button();
        btnPause.setImage(Assets.getTexture("btn_pause"));
        btnPause.setSize(btnPauseSize, btnPauseSize);
        btnPause.setPosition(btnPauseX, btnPauseY);
        btnPause.setTouchListener(new TouchListener() {
            @Override public void onTouchDown() {}

            @Override
            public void onTouchUp() {
                playLifecycle.setState(PlayLifecycle.States.PAUSE);
            }
        });
        // end of pause button

        // power up button
        btnPowerUpTriple = new PowerUpButton();
        btnPowerUpTriple.setImage(Assets.getTextureRegion("btn_powerup_triple"));
        btnPowerUpTriple.setImagePressed(Assets.getTextureRegion("btn_powerup_triple_pressed"));
        btnPowerUpTriple.setSize(powerUpSize, powerUpSize);
        // Buttons stack upward from powerUpY at steps of two sizes (shoot, then superball at +2,
        // then triple at +4), leaving one button-size gap between them.
        btnPowerUpTriple.setPosition(powerUpX, powerUpY + (powerUpSize * 2f) + (powerUpSize * 2f));
        btnPowerUpTriple.refresh(5);
        btnPowerUpTriple.setTouchListener(new TouchListener() {

            @Override
            public void onTouchDown() {}

            @Override
            public void onTouchUp() {
                // More than 21 balls blocks the triple purchase with a toast, even before
                // availability is checked.
                if(world.balls.size > 21) {
                    game.listener.toast(Text.tooManyBalls);
                } else if(powerUpBtnAvailable) {
                    purchasePowerUpTriple();
                }
            }
        });

        btnPowerUpSuper = new PowerUpButton();
        btnPowerUpSuper.setImage(Assets.getTextureRegion("btn_powerup_superball"));
        btnPowerUpSuper.setImagePressed(Assets.getTextureRegion("btn_powerup_superball_pressed"));
        btnPowerUpSuper.setSize(powerUpSize, powerUpSize);
        btnPowerUpSuper.setPosition(powerUpX, powerUpY + powerUpSize + powerUpSize);
        btnPowerUpSuper.refresh(5);
        btnPowerUpSuper.setTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                if(powerUpBtnAvailable) {
                    purchasePowerSuperball();
                }
            }

            @Override
            public void onTouchDown() {

            }
        });

        btnPowerUpShoot = new PowerUpButton();
        btnPowerUpShoot.setImage(Assets.getTextureRegion("btn_powerup_shooting"));
        btnPowerUpShoot.setImagePressed(Assets.getTextureRegion("btn_powerup_shooting_pressed"));
        btnPowerUpShoot.setSize(powerUpSize, powerUpSize);
        btnPowerUpShoot.setPosition(powerUpX, powerUpY);
        btnPowerUpShoot.refresh(5);
        btnPowerUpShoot.setTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                if(powerUpBtnAvailable) {
                    purchasePowerUpShooting();
                }
            }

            @Override
            public void onTouchDown() {}
        });

        // Buttons start unavailable; updateControl enables them once the finger is lifted and the
        // world is not ready.
        setPowerUpBtnAvailability(false);
        // end of power up button

        addView(title);
        addView(levelInfo);
        addView(starAmount);
        addView(remainingTargetBricks);
        addView(lifeAmount);
        addView(btnPause);
        addView(btnPowerUpTriple);
        addView(btnPowerUpSuper);
        addView(btnPowerUpShoot);
        addView(gestureGuide);
        addView(textViewClear);
    }

    public void initializeDialog() {
        initializeDialogPause();
        initializeDialogRevive();
        initializeDialogGameover();
        initializeDialogSuccess();
    }

    private void initializeDialogPause() {
        dialogPause = new DialogPause(game, this);
        dialogPause.setButton1TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                // Leaves the play screen for the main screen.
                game.setScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {}
        });

        dialogPause.setButton2TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                playLifecycle.restartGame();
            }

            @Override
            public void onTouchDown() {}
        });

        dialogPause.setButton3TouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Resuming goes through the lifecycle state; changeState(PLAY) then hides any
                // visible dialog in play().
                playLifecycle.setState(PlayLifecycle.States.PLAY);
            }

            @Override
            public void onTouchDown() {}
        });
    }

    private void initializeDialogRevive() {
        dialogRevive = new DialogRevive(game, this);
        dialogRevive.setButtonCloseTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                // The revive dialog hides itself before the state moves to GAMEOVER, whose branch
                // in changeState shows the game-over dialog.
                dialogRevive.hide();
                playLifecycle.setState(PlayLifecycle.States.GAMEOVER);
            }

            @Override
            public void onTouchDown() {}
        });

        dialogRevive.setButton2TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
            // The rewarded video is shown only when already loaded; otherwise the player gets a
            // toast and the dialog stays open.
            if(game.listener.isRewardedVideoAdLoaded()) {
                game.listener.showRewardedVideoAdFromGame();
            } else {
                game.listener.toast(Text.videoNotReady);
            }
            }

            @Override
            public void onTouchDown() {}
        });

    }

    private void initializeDialogGameover() {
        dialogGameover = new DialogGameover(game, this);

        dialogGameover.setButton1TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                game.setScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {}
        });

        // Only buttons 1 and 3 get listeners on this dialog.
        dialogGameover.setButton3TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                playLifecycle.restartGame();
            }

            @Override
            public void onTouchDown() {}
        });
    }

    private void initializeDialogSuccess() {
        dialogSuccess = new DialogSuccess(game, this);
        dialogSuccess.setButton1TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                game.setScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {}
        });

        dialogSuccess.setButton2TouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                playLifecycle.restartGame();
            }

            @Override
            public void onTouchDown() {}
        });

        dialogSuccess.setButton3TouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Levels stop at 100; on level 100 this button does nothing.
                int nextLevel = Pref.getCurrentLevel() + 1;
                if(nextLevel <= 100) {
                    Pref.setCurrentLevel(nextLevel);
                    playLifecycle.newGame();
                }
            }

            @Override
            public void onTouchDown() {}
        });
    }

    @Override
    public void update(float delta) {
        // Input is handled before the dialogs and the cooldown are stepped, so a purchase made
        // this frame starts its cooldown before the step.
        updateControl(delta);

        dialogPause.update(delta);
        dialogGameover.update(delta);
        dialogRevive.update(delta);
        dialogSuccess.update(delta);

        purchaseDelay.step(delta);
        super.update(delta);
    }

    private void updateControl(float delta) {
        // Touch handling runs only in the PLAY state, so dialogs and other states leave the
        // world's input control and inputTime untouched.
        if(playLifecycle.is(PlayLifecycle.States.PLAY)) {
            if(isControlAreaTouched()) {
                // A touch that is not on a power-up button disables them; the check is needed
                // because a power-up button lying in the lower half also counts as a control-area
                // touch.
                if (!powerUpBtnTouched() && powerUpBtnAvailable) {
                    setPowerUpBtnAvailability(false);
                }

                // While a ball is in play (world not ready), the first control-area touch hands
                // control to the world and dismisses the gesture guide.
                if (!world.onInputControl() && !world.ready()) {
                    world.setInputControl(true);

                    if (!gestureGuide.isHidden()) {
                        hideGestureGuide();
                    }
                }

                // A waiting ball launches once the touch has lasted over inputDelay; inputTime
                // grows after this check, so with 1/60 s frames it fires on the 17th frame of the
                // touch.
                if (world.ready() && inputTime > inputDelay) {
                    // A rightward drag this frame gives 70; no movement or a leftward drag gives
                    // 110.
                    if (Gdx.input.getDeltaX() > 0) {
                        world.setDefaultAngle(70);
                    } else {
                        world.setDefaultAngle(110);
                    }

                    world.start();
                }

                inputTime += delta;
            } else if (!isControlAreaTouched()){
                if (!powerUpBtnAvailable && !world.ready()) {
                    setPowerUpBtnAvailability(true);
                } else if (powerUpBtnAvailable && world.ready()) {
                    setPowerUpBtnAvailability(false);
                }

                if (world.onInputControl()) {
                    world.setInputControl(false);
                }

                if (inputTime != 0f) {
                    inputTime = 0f;
                }
            }
        }
    }

    /**
     * Sets the three buttons and the field together so purchase taps and visuals agree.
     */
    public void setPowerUpBtnAvailability(boolean powerUpBtnAvailable) {
        btnPowerUpTriple.setAvailable(powerUpBtnAvailable);
        btnPowerUpSuper.setAvailable(powerUpBtnAvailable);
        btnPowerUpShoot.setAvailable(powerUpBtnAvailable);
        this.powerUpBtnAvailable = powerUpBtnAvailable;
    }

    public boolean powerUpBtnTouched() {
        return btnPowerUpTriple.isTouched() || btnPowerUpSuper.isTouched() || btnPowerUpShoot.isTouched();
    }

    public boolean isControlAreaTouched() {
        // Needs both a current touch and a raw y past halfScreenHeight, meaning the lower part of
        // the screen.
        return Gdx.input.isTouched() && Gdx.input.getY() > halfScreenHeight;
    }

    /**
     * Resets input for a ball waiting to launch: clears hold time, takes control from the world
     * and disables power-ups.
     */
    public void inputReady() {
        inputTime = 0f;
        world.setInputControl(false);
        setPowerUpBtnAvailability(false);
    }

    public void hideAllBtn() {
        btnPause.setHidden(true);
        hidePowerUpBtn(true);
    }

    public void showAllBtn() {
        btnPause.setHidden(false);
        hidePowerUpBtn(false);
    }

    public void hidePowerUpBtn(boolean hidden) {
        btnPowerUpTriple.setHidden(hidden);
        btnPowerUpShoot.setHidden(hidden);
        btnPowerUpSuper.setHidden(hidden);
    }

    /**
     * Hides whichever dialogs are showing and refreshes the level label. The gesture guide appears
     * only on level 1 while a ball waits and the guide is hidden.
     */
    public void play() {
        if(!dialogPause.isHidden()) {
            dialogPause.hide();
        }

        if(!dialogRevive.isHidden()) {
            dialogRevive.hide();
        }

        if(!dialogGameover.isHidden()) {
            dialogGameover.hide();
        }

        if(!dialogSuccess.isHidden()) {
            dialogSuccess.hide();
        }

        if(Pref.getCurrentLevel() == 1 && world.ready() && gestureGuide.isHidden()) {
            showGestureGuide();
        }

        setLevelInfo();
    }

    public void pause() {
        dialogPause.show();
    }

    public void reviveChance() {
        dialogRevive.show();
    }

    public void fail() {
        dialogGameover.show();
    }

    public void success() {
        // Unlocks the next level only if it is not yet available and is at most 100. Then it saves
        // the score for the current level, and the same score is shown as the dialog's star
        // amount.
        int nextLevel = Pref.getCurrentLevel() + 1;

        if(!Pref.isLevelAvailable(nextLevel) && nextLevel <= 100) {
            Pref.incrementLevelProgress();
        }

        Pref.putScore(Pref.getCurrentLevel(), playLifecycle.getScore());

        dialogSuccess.setStaramount(playLifecycle.getScore());
        dialogSuccess.show();
    }

    /**
     * Every non-PLAY state hides the pause and power-up buttons; PLAY shows them again; other
     * states change nothing.
     */
    public void changeState(PlayLifecycle.States state) {
        switch (state) {
            case PLAY:
                play();
                showAllBtn();
                break;
            case PAUSE:
                pause();
                hideAllBtn();
                break;
            case REVIVE_CHANCE:
                reviveChance();
                hideAllBtn();
                break;
            case GAMEOVER:
                fail();
                hideAllBtn();
                break;
            case COMPLETED:
                success();
                hideAllBtn();
                break;
            default:
                break;
        }
    }

    public void setStar(int amount) {
        starAmount.setAmount(amount);
    }

    public int getStar() {
        return starAmount.getAmount();
    }

    private void purchasePowerUpTriple() {
        // Costs 5 stars; with 7 stars a purchase leaves 2, a second tap within 0.1 s is ignored,
        // and a later tap gets the not-enough-stars toast.
        if(starAmount.getAmount() < 5) {
            game.listener.toast(Text.notEnoughStar);
        } else if(!purchaseDelay.isRunning()) {
            starAmount.subAmount(5);
            world.powerUpTriple();
            purchaseDelay.start(purchaseDelayTime);
            AudioPlayer.playSound(AudioPlayer.POWERUP);
        }
    }

    private void purchasePowerSuperball() {
        if(starAmount.getAmount() < 5) {
            game.listener.toast(Text.notEnoughStar);
        } else if(!purchaseDelay.isRunning()) {
            starAmount.subAmount(5);
            world.powerUpSuperball();
            purchaseDelay.start(purchaseDelayTime);
            AudioPlayer.playSound(AudioPlayer.POWERUP);
        }
    }

    private void purchasePowerUpShooting() {
        if(starAmount.getAmount() < 5) {
            game.listener.toast(Text.notEnoughStar);
        } else if(!purchaseDelay.isRunning()) {
            starAmount.subAmount(5);
            world.powerUpShooting();
            purchaseDelay.start(purchaseDelayTime);
            AudioPlayer.playSound(AudioPlayer.POWERUP);
        }
    }

    public void setLevelInfo() {
        // Re-centred in the HUD each time because the text width changes with the level number.
        String info = Text.level + " " + Pref.getCurrentLevel();
        levelInfo.setText(info);
        RectUtil.center(levelInfo, hudBounds);
    }

    public void showClearText() {
        // Also plays the success sound every time it is shown.
        textViewClear.setHidden(false);
        AudioPlayer.playSound(AudioPlayer.SUCCESS);
    }

    public void hideClearText() {
        textViewClear.setHidden(true);
    }

    private void showGestureGuide() {
        gestureGuide.setHidden(false);
    }

    private void hideGestureGuide() {
        gestureGuide.setHidden(true);
    }

}
