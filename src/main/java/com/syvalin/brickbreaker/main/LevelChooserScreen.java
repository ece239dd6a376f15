/*
 * Shows the level grid as a vertically scrolling view between two covers, with the title on the
 * top cover and a back button to the main menu. initialize builds every view once into one
 * ViewGroup. Each frame, renderContent updates the group, then input turns drags on the background
 * into scrolling of the LevelChooserView and keeps a decaying fling going for up to two seconds
 * after release. At construction, refreshLevelProgress scrolls the grid toward the saved progress
 * level, and show refreshes the button states.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.GameScreen;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.ui.LevelChooserButton;
import com.syvalin.brickbreaker.main.ui.LevelChooserView;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextView;
import com.syvalin.brickbreaker.util.DelayTime;
import com.syvalin.brickbreaker.util.RectUtil;

public class LevelChooserScreen extends GameScreen {
    private Rectangle screenBounds;
    private ViewGroup vg= new ViewGroup();
    private View lcBg,coverTop,coverBottom,gameTitle,shadowCoverTop,shadowCoverBottom;
    private LevelChooserView lcv;
    private Button btnBack;
    /**
     * dY is the last applied vertical drag, maxD caps it at 5% of the screen width per frame, and
     * dYScaleDown is the per-frame decay used after release.
     */
    private float dY,maxD,dYScaleDown;
    private float maxScrollTime;
    private DelayTime scrollTimer;

    public LevelChooserScreen(MainGame game) {
        super(game);
        vg.setCamera(game.uiCamera);
        initialize();

        maxD=screenBounds.width*0.05f;
        dYScaleDown=0.95f;
        maxScrollTime=2;
        scrollTimer=new DelayTime();
        text=new TextView();
        text.setFontHeight(16);
        text.setColor(Color.RED);
        text.setPosition(10,0);

        refreshLevelProgress();
    }

    private void initialize(){
        screenBounds=new Rectangle(0,0,mainGame.size.uiWidth,mainGame.size.uiHeight);

        // Both sizes use the screen width, so the background and the chooser area are square and
        // the covers take the leftover height.
        float centerWidth=screenBounds.width;
        float centerHeight=screenBounds.width;

        lcBg=new View();
        lcBg.setImage(Assets.getTextureRegion("bg_level_chooser"));
        lcBg.setSize(centerWidth, centerHeight);
        RectUtil.center(lcBg, screenBounds);
        vg.addView(lcBg);

        lcv=new LevelChooserView(mainGame,vg,centerWidth*0.8f,centerHeight);
        RectUtil.center(lcv.bounds, screenBounds);
        lcv.initialize();

        coverTop=new View();
        coverTop.setImage(Assets.getTextureRegionFlipY("cover_level_chooser"));
        coverTop.width=screenBounds.width;
        // Each cover takes half of the height left outside the chooser: on a 480 by 800 screen the
        // chooser is 480 tall, so each cover is 160.
        coverTop.height=(screenBounds.height-lcv.bounds.height)/2f;
        RectUtil.sameTop(coverTop,screenBounds);
        vg.addView(coverTop);

        coverBottom=new View();
        coverBottom.setImage(Assets.getTextureRegion("cover_level_chooser"));
        coverBottom.setSize(coverTop.width,coverTop.height);
        vg.addView(coverBottom);

        shadowCoverTop=new View();
        shadowCoverTop.setImage(Assets.getTextureRegionFlipY("shadow_cover_level_chooser"));
        shadowCoverTop.width=coverTop.width;
        // The shadows are thin strips, a tenth of the grid's button margin, set on the inner edges
        // of the covers facing the chooser.
        shadowCoverTop.height=lcv.buttonMargin*0.1f;
        RectUtil.bottomOf(shadowCoverTop, coverTop);
        vg.addView(shadowCoverTop);

        shadowCoverBottom=new View();
        shadowCoverBottom.setImage(Assets.getTextureRegion("shadow_cover_level_chooser"));
        shadowCoverBottom.setSize(shadowCoverTop.width, shadowCoverTop.height);
        RectUtil.topOf(shadowCoverBottom,coverBottom);
        vg.addView(shadowCoverBottom);

        gameTitle=new View();
        TextureRegion tr=Assets.getTextureRegion("game_title");
        gameTitle.setImage(tr);
        RectUtil.textureFit(gameTitle, tr, coverTop.width);
        RectUtil.center(gameTitle, coverTop);
        vg.addView(gameTitle);

        TextureRegion trBack = Assets.getTextureRegion("btn_back");
        float btnSize = screenBounds.width*0.15f;
        float btnMargin = screenBounds.width*0.05f;
        btnBack=new Button();
        btnBack.setImage(trBack);
        RectUtil.textureFit(btnBack,trBack,btnSize);
        btnBack.x=screenBounds.width-btnBack.width-btnMargin;
        btnBack.y=btnMargin;
        btnBack.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                switchScreen(MyGame.SCREEN_MAIN);
            }
        });
        vg.addView(btnBack);

    }

    public void input(float delta){
        if(lcBg.isTouched()){
            // The timer restarts on every touched frame, so the two seconds of fling count from
            // release.
            dY=Gdx.input.getDeltaY();
            scrollTimer.start(maxScrollTime);
            if(dY!=0){
                if(dY>0){
                    if(dY>maxD){
                        dY=maxD;
                    }
                }
                else{
                    if(dY<-maxD){
                        dY=-maxD;
                    }
                }
                // Applied negated, because Gdx input deltas use y-down screen coordinates.
                lcv.translateY(-dY);
            }
        }
        else if(scrollTimer.isRunning()){
            // After release, the last delta keeps scrolling the grid and shrinks by 5% each frame
            // until the timer stops it. A 24 unit drag moves 22.8 on the next frame and about 1.1
            // after sixty frames.
            lcv.translateY(-dY);
            dY*=dYScaleDown;
        }
        scrollTimer.step(delta);
    }

    TextView text;

    public void refresh(){
        lcv.refreshButtonStates();
    }

    /**
     * Translates the grid by maxD per step until the first button numbered with the saved progress
     * lies above the chooser's vertical middle, or until the view sets lastTranslateYCancelled. If
     * no button has that number, it keeps stepping until the flag is set.
     */
    public void refreshLevelProgress(){
        int levelProgress=Pref.getLevelProgress();
        LevelChooserButton levelProgressButton=null;

        while(!lcv.lastTranslateYCancelled){
            for(LevelChooserButton lcb:lcv.buttons){
                if(levelProgressButton==null){
                    if(lcb.getNumber()==levelProgress){
                        levelProgressButton=lcb;
                    }
                }
            }
            if(levelProgressButton!=null){
                if(levelProgressButton.y<=lcv.bounds.y+lcv.bounds.height/2){
                    lcv.translateY(maxD);
                }
                else{
                    break;
                }
            }
            else{
                lcv.translateY(maxD);
            }
        }
    }

    @Override
    public void show() {
        // Runs on every show, so button states changed since the last visit are redrawn.
        setInputProcessor(vg.getViewInputProcessor());
        refresh();
        super.show();
    }

    @Override
    public void renderContent(float delta) {
        vg.update(delta);
        input(delta);

        // Clears to black, sets the UI projection through renderUi, then draws the whole group in
        // one batch pass.
        glClear(0,0,0,1);
        renderUi();
        batch().begin();
        vg.draw(batch(), delta);
        batch().end();
    }
}
