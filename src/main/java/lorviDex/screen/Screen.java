package lorviDex.screen;

import lorviDex.app.Context;

/**
 * What the app shows: the window context, drawn every frame and resized with the window. The
 * screen manager makes the screen once the app is set up.
 */
public abstract class Screen {
    /** Called once after the screen is made, before the first frame. */
    public abstract void prepare();

    /**
     * Called every frame.
     */
    public abstract void render();

    /**
     * Called when the window changes size.
     */
    public abstract void resize(int width, int height);

    /** The context of the window, that dialogs and pages are shown in. */
    public abstract Context getWindow();

    /** The screen the app has before the real one is made: it shows nothing. */
    public static final class Empty extends Screen {
        @Override
        public void prepare() {
        }

        @Override
        public void render() {
        }

        @Override
        public void resize(int width, int height) {
        }

        @Override
        public Context getWindow() {
            // Empty has no window; anything asking for one before the real screen is made fails
            // here instead of getting null.
            throw new IllegalStateException("The window exists only once the screen is made");
        }
    }
}
