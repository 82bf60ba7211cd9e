package lorviDex.page;

import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.app.Context;
import lorviDex.host.AppHost;
import lorviDex.host.Host;
import lorviDex.mix2.Lifecycle;
import lorviDex.navigation.ViewEntry;
import lorviDex.pages.ViewPage;
import lorviDex.task.DeferredAction;

import java.util.function.IntFunction;

/**
 * The context that pages are built in; it makes the page registered under an id for every
 * context that shares it.
 */
public class PageContext extends Context {
    /** How the pages take touch input now; null while no control is pressed. */
    public static lorviDex.input.PageMode mode;
    /**
     * The time since the last frame, in nanoseconds and in frames of 60 a second (the meters' decay,
     * AppSettings.decayScale, is in dB a frame); App.render sets them each frame.
     */
    public static long frameNanos;
    /**
     * Static, so every context shares the same frame timing; one frame at 60 a second is a delta
     * of 1.
     */
    public static float frameDelta;
    public final IntFunction<ViewPage> factory;
    /** The main view of the window, the one the pages of this context are shown in. */
    public final ViewEntry pageHost;
    /** The screen this context shows on. */
    public final lorviDex.window.ScreenState screenState = new lorviDex.window.ScreenState(this);
    /** The views of the window by key: its navigator, through which a reconnect saves and restores them. */
    public final lorviDex.navigation.ViewNavigator pages;
    /** The displays the window can be shown on. */
    public final lorviDex.window.Displays displays = new lorviDex.window.Displays();

    public PageContext(Host host, App<?, ?> app, IntFunction<ViewPage> factory) {
        // The navigator comes from the base context, so this must run before pageHost and pages
        // read it.
        super(host, app);
        this.factory = factory;
        // The view at index 0 of the navigator is the one pages are shown in.
        this.pageHost = navigator.getEntry(0);
        // The same navigator object, so views saved through pages are the ones pageHost is drawn
        // from.
        this.pages = navigator;
    }

    /** The application's service: its main frame. */
    public Lifecycle getFrame() {
        return app.getService2();
    }

    /** The program that hosts the application: its version and start settings. */
    public AppHost<?, ?> getAppInfo() {
        return app.getLauncher();
    }

    /** The application's context, that holds its sessions and routing. */
    public AppContext<?> getSession() {
        return app.getContext();
    }

    /** Runs the action on the render thread: at once when called there, else with the next frame. */
    public void runOnUiThread(Runnable action) {
        // Unlike post, on the render thread this runs before the call returns.
        new DeferredAction(action).execute();
    }

    /** Runs the action on the render thread after the current event or layout pass. */
    public void post(Runnable action) {
        // Always deferred, even when already on the render thread.
        new DeferredAction(action).schedule();
    }
}
