package lorviDex.app;

import com.badlogic.gdx.Gdx;

/**
 * The platform the app draws on: the size of its screen in pixels, which clip rectangles (given
 * from the bottom left) are worked out against.
 */
public final class Platform {
    /** The screen's pixel measures. */
    public static final Density density = new Density();

    /**
     * Holds only static members and is never instantiated.
     */
    private Platform() {
    }

    /** The pixel measures of the screen. */
    public static final class Density {
        /** Height of the screen (the back buffer) in pixels. */
        public int screenHeight() {
            // Counted in back-buffer pixels, which can exceed the logical window height on
            // high-density screens.
            return Gdx.graphics.getBackBufferHeight();
        }
    }
}
