package com.aldalia.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Device stand-in: the phone's GPU offers OpenGL ES 2.0, and its frame clock ticks 1/60 s per frame. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    public static final float FRAME = 1 / 60f;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    public float getDeltaTime() {
        return FRAME;
    }

    @Implementation
    public float getRawDeltaTime() {
        return FRAME;
    }
}
