/*
 * Shows a splash image while the game starts. On the first frame that is not in a transition and
 * where the timer has stopped, it loads preferences and assets, registers the main, level chooser,
 * play and editor screens, and switches to one of them. The splash texture is read from its file
 * directly and released in dispose.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.GameScreen;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.editor.EditorScreen;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.util.DelayTime;

public class SplashScreen extends GameScreen {

    private Rectangle bounds;
    private Texture texture;
    private DelayTime timer;
    private boolean loaded;

    public SplashScreen(MainGame game) {
        super(game);
        texture=new Texture(Gdx.files.internal("texture/ui/splash.png"));
        // A 1 by 1 rectangle fitted inside the UI area becomes the largest centered square; on a
        // 480 by 800 screen it is 480 square at y 160.
        bounds=new Rectangle().setSize(1);
        bounds.fitInside(new Rectangle(0,0,game.size.uiWidth,game.size.uiHeight));
        timer=new DelayTime();
    }

    @Override
    public void show() {
        timer.start(0);
        super.show();
    }

    @Override
    public void renderContent(float delta) {
        timer.step(delta);
        if(!transitioning){
            // The loaded flag makes load and the switch to the main menu (the editor when DEBUG)
            // run only once.
            if(!loaded&&!timer.isRunning()){
                load();
                loaded=true;
                switchScreen(MyGame.DEBUG ? MyGame.SCREEN_EDITOR : MyGame.SCREEN_MAIN);
            }
        }

        glClear(0,0,0,1);
        renderUi();
        batch().begin();
        batch().draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
        batch().end();
    }

    @Override
    public void dispose() {
        texture.dispose();
        super.dispose();
    }

    private void load(){
        // Level 1 is unlocked if it is not yet available, so it can always be played.
        Pref.init();
        if(!Pref.isLevelAvailable(1)){
            Pref.unlockLevel(1);
        }
        // Assets load before the screens are built, because their constructors fetch texture
        // regions from Assets.
        Assets.load();
        mainGame.addScreen(MyGame.SCREEN_MAIN,new MainScreen(mainGame));
        mainGame.addScreen(MyGame.SCREEN_LEVEL_CHOOSER,new LevelChooserScreen(mainGame));
        mainGame.addScreen(MyGame.SCREEN_PLAY,new PlayScreen(mainGame));
        mainGame.addScreen(MyGame.SCREEN_EDITOR,new EditorScreen(mainGame));
    }
}
