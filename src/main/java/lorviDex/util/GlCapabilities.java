package lorviDex.util;

import com.badlogic.gdx.Gdx;

/**
 * What the OpenGL context the program runs in offers.
 */
public final class GlCapabilities {

    private GlCapabilities() {
    }

    /**
     * True when the context is an OpenGL 3 core profile, whose shaders need a "#version 330
     * core" line; false with the legacy (GL 2) context or before the window exists.
     */
    public static boolean useCoreProfile() {
        // Gdx.graphics is checked first so this cannot throw before the application starts. Both
        // the availability flag and gl30 must be present.
        return Gdx.graphics != null && Gdx.graphics.isGL30Available() && Gdx.gl30 != null;
    }
}
