/*
 * Lays out a scrolling grid of numbered level buttons in four columns inside a fixed rectangle,
 * keeping only the rows that fit. initialize fills rows from the top down until one would fall
 * below the rectangle. translateY then moves every button; once a whole row has scrolled out, it
 * returns that row to the ButtonFactory pool and builds a new row on the opposite edge, with
 * topRow and bottRow tracking both edge rows. Each button takes its lock state and stars from Pref
 * when it is numbered, and refreshButtonStates resyncs them later.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.SubGroup;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.ViewGroup;

public class LevelChooserView extends SubGroup {
    private ButtonFactory buttonFactory;
    public Array<LevelChooserButton> buttons;
    public Array<LevelChooserButton> topRow, bottRow;
    /**
     * Set by translateY when a scroll was reversed because it would pass level 1 or the upper
     * level limit; cleared when a row is recycled.
     */
    public boolean lastTranslateYCancelled;
    private int buttonAmount;
    private int buttonColls;
    public float buttonSize;
    public float buttonMargin;
    public Rectangle bounds;
    private MainGame game;

    public LevelChooserView(MainGame g, ViewGroup parent, float width, float height){
        super(parent);
        game = g;
        buttonAmount = 50;
        buttonColls = 4;
        buttonFactory = new ButtonFactory(g);
        buttons = new Array<LevelChooserButton>();
        topRow = new Array<LevelChooserButton>();
        bottRow = new Array<LevelChooserButton>();
        bounds = new Rectangle(0, 0, width, height);
        setHidden(false);
    }

    public void initialize(){
        buttonMargin = bounds.width * 0.1f;
        // Four columns and three gaps fill the width exactly: at width 400 the margin is 40 and
        // each button is (400 - 120) / 4 = 70.
        buttonSize = (bounds.width -(buttonMargin * (buttonColls - 1))) / buttonColls;
        boolean isFirstRow;
        boolean runOne = true;
        int buttonRow = 1;
        int levelNumber = 1;
        // Rows count from 1 at the top, and level numbers grow left to right, then downward.
        while(runOne){
            for(int buttonCol = 0; buttonCol < buttonColls; buttonCol++){
                LevelChooserButton b = buttonFactory.get(buttonSize);
                b.setNumber(levelNumber);
                setButtonStates(b);
                b.x = bounds.x + (buttonCol * buttonSize) + (buttonCol * buttonMargin);
                b.y = bounds.y + bounds.height - (buttonRow * buttonSize) - (buttonRow * buttonMargin);
                b.refreshPosition();
                // A button is kept only while its top edge is above bounds.y. The first one that
                // isn't goes back to the pool and ends the layout, so the last row can be partial.
                if(b.y + b.height > bounds.y){
                    buttons.add(b);
                    add(b);
                    // Clearing at column 0 leaves topRow holding row 1 and bottRow holding the
                    // latest row.
                    isFirstRow = buttonCol == 0;
                    if(buttonRow == 1){
                        if(isFirstRow) topRow.clear();
                        topRow.add(b);
                    }
                    if(isFirstRow) bottRow.clear();
                    bottRow.add(b);
                    levelNumber++;
                }else{
                    buttonFactory.put(b);
                    runOne = false;
                    break;
                }
            }
            buttonRow++;
        }
    }

    /**
     * Scrolls all buttons by y, then checks only the edge the movement points toward. A positive y
     * recycles the top row once its first button's y passes bounds.y + height, but reverses the
     * move if the last shown level is already 100 or more. A negative y is the mirror case at the
     * bottom, and the move is reversed when level 1 is already in the top row.
     */
    public void translateY(float y){
        translateButtonY(y);
        LevelChooserButton topBtt = topRow.first();
        LevelChooserButton bottBtt = bottRow.first();
        LevelChooserButton lastBtt = bottRow.get(bottRow.size - 1);
        float boundsTop = bounds.y;
        float boundsBott = this.bounds.y + this.bounds.height;
        if(y > 0){
            if(topBtt.y > boundsBott) {
                if(lastBtt.getNumber() < 100){
                    topGone();
                    lastTranslateYCancelled = false;
                }else{
                    translateButtonY(-y);
                    lastTranslateYCancelled = true;
                }
            }
        }else if(y < 0){
            if(bottBtt.y + bottBtt.height < boundsTop){
                if (topBtt.getNumber() != 1) {
                    bottomGone();
                    lastTranslateYCancelled = false;

                }else{
                    translateButtonY(-y);
                    lastTranslateYCancelled = true;
                }
            }
        }
    }

    private void translateButtonY(float y){
        for(LevelChooserButton b : buttons){
            b.y += y;
            b.refreshPosition();
        }
    }

    /**
     * Depends on buttons staying in top-to-bottom order, so after the top row is removed the first
     * buttonColls entries form the new top row. The new bottom row sits one step (size plus
     * margin) below the old one and continues its numbering; after level 20 it gets 21 to 24.
     */
    private void topGone(){
        removeButtons(topRow);
        buttonFactory.put(topRow);
        topRow.clear();
        for(int i = 0; i < buttonColls; i++){
            topRow.add(buttons.get(i));
        }
        float y = bottRow.first().y - buttonSize - buttonMargin;
        int currNumber = bottRow.get(bottRow.size - 1).getNumber();
        bottRow.clear();
        for(int i = 0; i < buttonColls; i++){
            LevelChooserButton b = buttonFactory.get(buttonSize);
            currNumber++;
            b.setNumber(currNumber);
            setButtonStates(b);
            b.x = bounds.x + (i * buttonSize) + (i * buttonMargin);
            b.y = y;
            b.refreshPosition();
            buttons.add(b);
            addButton(b);
            bottRow.add(b);
        }
    }

    private void bottomGone(){
        removeButtons(bottRow);
        buttonFactory.put(bottRow);
        bottRow.clear();
        // The last buttonColls entries, kept in order, become the new bottom row.
        for(int i = buttonColls; i > 0; i--) bottRow.add(buttons.get(buttons.size - i));
        float y = topRow.first().y + buttonSize + buttonMargin;
        // With the top row starting at 9 and four columns, currNumber starts at 5; each step
        // increments it and then sets currNumber - 1, giving 5, 6, 7, 8.
        int currNumber = topRow.get(0).getNumber() - buttonColls;
        topRow.clear();
        for(int i = 0; i < buttonColls; i++){
            LevelChooserButton b = buttonFactory.get(buttonSize);
            currNumber++;
            b.setNumber(currNumber - 1);
            setButtonStates(b);
            b.x = bounds.x + (i * buttonSize) + (i * buttonMargin);
            b.y = y;
            b.refreshPosition();
            // Inserting at i keeps buttons in top-to-bottom, left-to-right order, which topGone
            // and bottomGone rely on.
            buttons.insert(i, b);
            addButton(b);
            topRow.add(b);
        }
    }

    /**
     * Locked levels keep whatever stars they already had, and only available levels get their
     * stored score.
     */
    private void setButtonStates(LevelChooserButton b){
        int levelNumber = b.getNumber();
        if(!Pref.isLevelAvailable(levelNumber)) {
            if (!b.isLocked()) b.lock();
        }else{
            if(b.isLocked())b.unlock();
            b.setStar(Pref.getScore(levelNumber));
        }
    }

    public void refreshButtonStates(){
        for(LevelChooserButton b : buttons){
            int levelNumber = b.getNumber();
            int starAmount = b.getStars();
            // && binds tighter than ||, so this reads: the lock state disagrees with Pref, or the
            // star count differs from the stored score.
            if(Pref.isLevelAvailable(levelNumber) && b.isLocked() || !Pref.isLevelAvailable(levelNumber) && !b.isLocked()
                    || starAmount != Pref.getScore(levelNumber)){
                setButtonStates(b);
            }
        }
    }

    /**
     * Removes by identity (the true flag) from this group's button list, from its views, and from
     * the parent's views.
     */
    private void removeButtons(Array<LevelChooserButton> removedBtts){
        buttons.removeAll(removedBtts, true);
        getViews().removeAll(removedBtts, true);
        viewGroup.getViews().removeAll(removedBtts, true);
    }

    /**
     * A new button takes this group's hidden state and goes into the parent's view list at index
     * 1, not at the end.
     */
    public void addButton(View v){
        v.setHidden(isHidden());
        views.add(v);
        viewGroup.getViews().insert(1, v);
    }

    public int getButonFactorySize(){return buttonFactory.buttons.size;}
}
