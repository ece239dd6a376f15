/*
 * Pools LevelChooserButton instances: get reuses the most recently returned button if there is
 * one, and otherwise builds a new one. put hands one or many buttons back.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.lifecycle.MainGame;

class ButtonFactory {
    private MainGame game;
    public Array<LevelChooserButton> buttons;

    public ButtonFactory(MainGame game) {
        this.game = game;
        buttons = new Array<>();
    }

    public LevelChooserButton get(float size) {
        if (buttons.isEmpty()) {
            // Only new buttons use size; a reused button keeps the size it already had.
            return new LevelChooserButton(game,size);
        } else {
            return buttons.pop();
        }
    }

    public void put(LevelChooserButton button) {
        buttons.add(button);
    }

    public void put(Array<LevelChooserButton> buttons) {
        this.buttons.addAll(buttons);
    }
}
