package com.syvalin.brickbreaker.ui;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Ordered list of views: the order is the drawing order. Its input processor turns screen
 * coordinates into UI coordinates through the camera and hands touches to the views.
 */
public class ViewGroup {
    private OrthographicCamera camera;
    private Array<View> views = new Array<>();
    private Vector3 touchPoint = new Vector3();
    private InputProcessor inputProcessor;

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    public void addView(View view) {
        views.add(view);
    }

    public Array<View> getViews() {
        return views;
    }

    public void update(float delta) {
        for (int i = 0; i < views.size; i++) {
            views.get(i).update(delta);
        }
    }

    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < views.size; i++) {
            View view = views.get(i);
            if (!view.isHidden()) {
                view.draw(batch, parentAlpha);
            }
        }
    }

    /**
     * A press touches every visible view under the pointer, not only the top one. A release ends
     * the press of each view still touched.
     */
    public InputProcessor getViewInputProcessor() {
        if (inputProcessor == null) {
            inputProcessor = new InputAdapter() {
                @Override
                public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                    camera.unproject(touchPoint.set(screenX, screenY, 0));
                    for (int i = 0; i < views.size; i++) {
                        View view = views.get(i);
                        if (!view.isHidden() && view.contains(touchPoint.x, touchPoint.y)) {
                            view.touchDown();
                        }
                    }
                    return true;
                }

                @Override
                public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                    for (int i = 0; i < views.size; i++) {
                        View view = views.get(i);
                        if (view.isTouched()) {
                            view.touchUp();
                        }
                    }
                    return true;
                }
            };
        }
        return inputProcessor;
    }
}
