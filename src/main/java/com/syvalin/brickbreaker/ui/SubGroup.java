package com.syvalin.brickbreaker.ui;

import com.badlogic.gdx.utils.Array;

/**
 * Views that live inside a parent ViewGroup and are shown or hidden together. It starts hidden.
 * The parent updates and draws the views.
 */
public class SubGroup {
    protected ViewGroup viewGroup;
    protected Array<View> views = new Array<>();
    private boolean hidden = true;

    public SubGroup(ViewGroup parent) {
        viewGroup = parent;
    }

    public void add(View view) {
        view.setHidden(hidden);
        views.add(view);
        viewGroup.addView(view);
    }

    public void remove(View view) {
        views.removeValue(view, true);
        viewGroup.getViews().removeValue(view, true);
    }

    public Array<View> getViews() {
        return views;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        for (View view : views) {
            view.setHidden(hidden);
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void show() {
        setHidden(false);
    }

    public void hide() {
        setHidden(true);
    }

    public void update(float delta) {

    }
}
