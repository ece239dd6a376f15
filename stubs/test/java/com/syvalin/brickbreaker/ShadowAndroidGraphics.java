/* Stand-in for the device's EGL, which Robolectric lacks: a shadow of libGDX's AndroidGraphics. */
package com.syvalin.brickbreaker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    /** There is no EGL to ask: GL ES 2.0 is taken as present. */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    /** No GL thread runs to finish a frame, so there is nothing to wait for. */
    @Implementation
    protected void destroy() {
    }
}
