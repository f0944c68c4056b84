/*
 * Stand-in for the phone's GL under Robolectric: Robolectric has no EGL, so libGDX's check for
 * OpenGL ES 2.0 answers yes here. The game view is then made, but no GL surface ever is, so the
 * game's create() does not run (the desktop start runs the game on a real GL). Pausing and
 * destroying the view wait for no render thread, as there is none to answer.
 */
package com.lanberen.berubiker.shadows;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces only these three AndroidGraphics methods; all others keep libGDX's real code.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void destroy() {
    }
}
