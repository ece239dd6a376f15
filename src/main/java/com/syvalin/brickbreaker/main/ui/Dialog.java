/*
 * Base modal panel with a dark cover over the whole UI, a centred background sized from the UI
 * width, a title, a close button and three bottom buttons. The constructor runs initialize, which
 * creates and adds the views, loads their images, computes sizes and only then positions them,
 * because the positions are derived from the sizes and the bounds. Subclasses customise after this
 * constructor returns, for example by removing buttons they do not use. They attach behaviour
 * through the touch listener setters.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.ui.SubGroup;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextView;

public class Dialog extends SubGroup {
    protected MainGame game;
    /**
     * The panel rectangle in UI coordinates; subclasses place their own extra views relative to it
     * after the base constructor has filled it in.
     */
    protected Rectangle bounds;
    protected float screenWidth;
    protected float screenHeight;
    protected View darkCover;
    protected View bg;
    protected TextView title;
    protected Button buttonClose;
    protected Button button1;
    protected Button button2;
    protected Button button3;

    public Dialog(MainGame game,ViewGroup parent) {
        super(parent);
        this.game = game;
        initialize();
    }

    protected void initialize() {
        bounds = new Rectangle();
        darkCover = new View();
        bg = new View();
        title = new TextView();
        buttonClose = new Button();
        button1 = new Button();
        button2 = new Button();
        button3 = new Button();

        add(darkCover);
        add(bg);
        add(title);
        add(buttonClose);
        add(button1);
        add(button2);
        add(button3);

        initializeTexture();
        initializeSize();
        initializePos();
    }

    protected void initializeTexture() {
        darkCover.setImage(Assets.getTextureRegion("trans_black"));
        bg.setImage(Assets.getTextureRegion("bg_dialog"));
        buttonClose.setImage(Assets.getTextureRegion("btn_close"));
    }

    protected void initializeSize() {
        screenWidth = game.size.uiWidth;
        screenHeight = game.size.uiHeight;

        // With a UI width of 1000, the panel is 900 wide and 630 high. Each bottom button is then
        // 225 by 168.75.
        bounds.width = screenWidth * 0.9f;
        bounds.height = bounds.width * 0.7f;

        darkCover.setSize(screenWidth, screenHeight);

        float titleFontHeight = bounds.height * 0.075f;
        title.setFontHeight(titleFontHeight);

        float buttonCloseSize = bounds.height * 0.1f;
        buttonClose.setSize(buttonCloseSize);

        float button1Width = bounds.width * 0.25f;
        float button1Height = button1Width * 0.75f;
        button1.setSize(button1Width, button1Height);
        button2.setSize(button1Width, button1Height);
        button3.setSize(button1Width, button1Height);
    }

    protected void initializePos() {
        bounds.x = screenWidth / 2 - bounds.width / 2;
        bounds.y = screenHeight / 2 - bounds.height / 2;
        bg.set(bounds);

        float titleOffset =  bounds.height * 0.1f;
        // Sets the text and the horizontal centre first, so the vertical placement below works
        // from the title's current height.
        setTitle("");
        title.y = bounds.y + bounds.height - title.height - titleOffset;
        // Puts the close button flush in the panel's top-right corner.
        buttonClose.x = bounds.x + bounds.width - buttonClose.width;
        buttonClose.y = bounds.y + bounds.height - buttonClose.height;

        // Continuing the example, the panel x is 50, so the buttons start at x 140, 387.5 and 635.
        // Each side keeps a tenth of the panel width as margin.
        float leftX = bounds.x + bounds.width * 0.10f;
        float centerX = bounds.x + bounds.width / 2 - button2.width / 2;
        float rightX = bounds.x + bounds.width - button3.width - bounds.width * 0.1f;
        float buttonY = bounds.y + bounds.height * 0.1f;

        button1.x = leftX;
        button1.y = buttonY;
        button2.x = centerX;
        button2.y = buttonY;
        button3.x = rightX;
        button3.y = buttonY;
    }

    public void setTitle(String text) {
        title.setText(text);
        // Centres using title.width as it stands after setText, so it is recomputed on every title
        // change.
        title.x = bounds.x + bounds.width / 2 - title.width / 2;
    }

    public void setButtonCloseTouchListener(TouchListener l) {
        buttonClose.setTouchListener(l);
    }

    public void setButton1TouchListener(TouchListener l) {
        button1.setTouchListener(l);
    }

    public void setButton2TouchListener(TouchListener l) {
        button2.setTouchListener(l);
    }

    public void setButton3TouchListener(TouchListener l) {
        button3.setTouchListener(l);
    }
}
