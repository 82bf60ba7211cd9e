package lorviDex.screen;

import lorviDex.window.WindowState;

/**
 * Makes the app's screen and carries it through the app's life: the platform's context creates
 * it, App drives it.
 */
public abstract class ScreenManager {

    /** Makes the screen the app shows; App calls it once it is set up. */
    public abstract Screen createScreen();

    /** Starts the screen's input and updates, once the app's services are up. */
    public abstract void start();

    /** Builds the screen's content again after the style changed. */
    public abstract void reload();

    /** Builds the screen again for a new scale. */
    public abstract void rebuild();

    /** Called before a resume, while the app is still paused. */
    public abstract void prepare();

    /**
     * Called after prepare, once the app is resumed.
     */
    public abstract void resume();

    /**
     * The app is being paused; resume follows.
     */
    public abstract void pause();

    /** Frees what the screen holds; the app is being disposed. */
    public abstract void release();

    /** Where the window is and how big, to be saved for the next start. */
    public abstract WindowState getWindowSettings();
}
