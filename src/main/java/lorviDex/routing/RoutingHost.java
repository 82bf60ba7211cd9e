package lorviDex.routing;

import lorviDex.activity.Activity;
import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.connection2.EventTransition;
import lorviDex.host.PageContext;
import lorviDex.license.LicenseManager;
import lorviDex.logging.LogBroadcaster;
import lorviDex.pages.PageFactory;
import lorviDex.pages.ViewPage;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.Screen;
import lorviDex.screen.ScreenManager;

import org.dranevik.mixingstation.gdx.desktop.BaseDesktopApp;
import org.dranevik.mixingstation.gdx.desktop.DpiScaler;

import java.io.IOException;

/**
 * The application context of the desktop app: it holds the app, the mixer model the user picked
 * and the license state for it. The platform subclass supplies the services, the screen and the
 * hooks.
 */
public abstract class RoutingHost implements AppContext<MainFrame> {
    /** The id of the licenses page. */
    public static final int LICENSES_PAGE = 53;
    /**
     * Kept for dispose(), which applies the frame's UI scale through it.
     */
    protected final DpiScaler scaler;
    /** The app this context runs; the launcher creates it as the desktop's page context. */
    public PageContext<?> app;
    public BaseDesktopApp<?, ?, ?> launcher;
    /** The mixer model picked last; null until one is picked. */
    public ProcessorBase selectedProcessor;
    /**
     * Makes the panels and views of the mixer pages: the default one until a mixer model is picked,
     * then the one of the model's family (see {@link #setProcessor}).
     */
    public NodeFactory nodeFactory;
    /** What the application knows of its activities. */
    public final Info info = new Info();

    /** The application's activity table: the ids of its pages. */
    public static final class Info {
        public final lorviDex.activity.ActivityIds ids = new lorviDex.activity.ActivityIds();
    }
    private ScreenManager renderer;
    /** The platform's pages by id; made once, on first use. */
    private PageFactory pages;

    public RoutingHost(DpiScaler scaler) {
        this.scaler = scaler;
    }

    /** Whether the app may run its console features now. */
    public abstract boolean isActive();

    public abstract boolean shouldRender();

    /** Makes the renderers of the dynamics panels. */
    public final lorviDex.render.Renderers renderers = new lorviDex.render.Renderers();

    /** Whether the meters of the app run: while the app is active (see {@link #isActive()}). */
    public boolean isMeterEnabled() {
        return isActive();
    }

    /** Called whenever another mixer model is picked. */
    public abstract void onStatusChanged(ProcessorBase status);

    public abstract void onAppCreated(BaseDesktopApp<?, ?, ?> appFactory);

    public abstract ScreenManager createScreen();

    public abstract void onConnectionChanged(EventTransition transition, Object o);

    public abstract boolean onExitRequested();

    public abstract String getDisplayName();

    public abstract String getHostName();

    public abstract void onResume();

    public abstract void onDispose();

    public abstract LicenseManager getServices();

    /** The pages of the platform, by id. */
    public abstract PageFactory createSessionHandler();

    /**
     * Sets up the services of the app; the subclass adds its own after calling this.
     */
    public void initServices() {
        getRenderer();
    }

    /**
     * Sizes the layout for the screen the window is on. The app calls this before it builds its
     * screens and again before it rebuilds them (rescale, resume).
     */
    @Override
    public void dispose() {
        // app must already be set by addScreen; there is no null check on it.
        MainFrame frame = app.getService2();
        // Before the main frame exists, the default scale of 1 is applied.
        scaler.applyScale(frame != null ? frame.globalSettings.uiScale : 1f);
    }

    /**
     * Hands the main frame this context, for its license checks, and the page context of the
     * app's window, for the notices it shows; the window's connection dialogs (connect failed,
     * lost, timeout, sync progress) then follow the frame's connection state. The license manager
     * must exist by then.
     */
    public final void initSystem() {
        // Unlike show(), there is no null check here: the main frame must exist when this runs.
        MainFrame frame = app.getService2();
        frame.licenseChecker = this;
        // Read through the current screen's window, so a screen must already be set.
        frame.projectSource = app.screen.getWindow().pageContext;
        new lorviDex.connection3.ConnectionStatusHandler(frame.projectSource).bindSession(frame);
        // The platform follows the connection too, on the render thread, after the page changes.
        frame.stateMachine.addListener((transition, o) -> app.postRunnable(() -> onConnectionChanged(transition, o)));
    }

    /** Called once by the app when its first screen is ready. */
    @Override
    public void resume() {
        // initServices creates the renderer, so createScreen first runs here, on the first ready
        // screen.
        initServices();
    }

    /** Called by the app each time it resumes. */
    @Override
    public void pause() {
        onResume();
    }

    /**
     * Called by the app each time it pauses: the settings are written out, so nothing changed
     * before the pause is lost if the app does not come back.
     */
    @Override
    public void show() {
        MainFrame frame = app.getService2();
        // Before the main frame exists there is nothing to save.
        if (frame == null) {
            return;
        }
        try {
            // A failed write is only logged; the pause goes on, and the unsaved changes are lost
            // if the app does not come back.
            frame.releaseMidiDriver().save(frame.fileStore.getStorage());
        } catch (IOException e) {
            LogBroadcaster.error("RoutingHost", "Could not save settings: " + e.getMessage());
        }
    }

    /** Called by the app when it is disposed. */
    @Override
    public void hide() {
        onDispose();
    }

    /**
     * Puts another screen in place of the one the app shows; it is prepared here, before its
     * first frame.
     */
    @Override
    public void setLayout(Screen layout) {
        // The new screen is in place before it is prepared; every page lookup here goes through
        // app.screen.
        app.screen = layout;
        layout.prepare();
    }

    /** The platform's page factory. */
    public final PageFactory getPages() {
        // A null result is not cached, so createSessionHandler is asked again on the next call.
        if (pages == null) {
            pages = createSessionHandler();
        }
        return pages;
    }

    /**
     * Makes the activity registered under the id, in the page context of the app's window: the
     * platform's page, else the shared one; null for an id neither has.
     */
    @Override
    public <T extends Activity<?, ?, ?>> T getScreenById(int id) {
        // The platform's pages are looked up first, so an id both know opens the platform's page.
        T page = getPages().create(app.screen.getWindow().pageContext, id);
        // A new shared factory is made on each miss.
        return page != null ? page : new lorviDex.pages.SharedPages().create(app.screen.getWindow().pageContext, id);
    }

    /** The page under the id: the one open in the window, else a new one from the platform. */
    public final ViewPage getPage(int id) {
        return app.screen.getWindow().getPage(id);
    }

    @Override
    public void onLaunch(BaseDesktopApp console) {
        // Stored before the hook runs, so onAppCreated can already read launcher.
        this.launcher = console;
        onAppCreated(console);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends App<?, MainFrame>> void addScreen(T screen) {
        // The app given must be a PageContext, or this cast throws ClassCastException.
        this.app = (PageContext<?>) screen;
    }

    @Override
    public final ScreenManager getRenderer() {
        // Created once. A null result is asked for again on every call.
        if (renderer == null) {
            renderer = createScreen();
        }
        return renderer;
    }

    /** The user id reported with telemetry. */
    @Override
    public final String getUid() {
        // The display name is what is reported as the user id.
        return getDisplayName();
    }

    /** The hardware id reported with telemetry. */
    @Override
    public final String getHwid() {
        return getHostName();
    }

    /**
     * Picks the mixer model and has its license state checked.
     */
    public final void setProcessor(ProcessorBase processor) {
        // The processor must not be null: createDriver is called on it next. It is recorded first,
        // so it is already set if createDriver throws.
        this.selectedProcessor = processor;
        // The picked family's factory makes the panels and the pages of its consoles.
        nodeFactory = processor.createDriver(app.screen.getWindow().pageContext);
        // Runs after nodeFactory is replaced, so the hook sees the new family's factory.
        onStatusChanged(processor);
    }

    /** Whether a license for the picked mixer model is held. */
    public final boolean isLicensed() {
        // False while no model is picked, without asking the license manager.
        return selectedProcessor != null && getServices().isFeatureAllowed(selectedProcessor);
    }

    /** Whether any valid license is held. */
    public final boolean isPro() {
        // Any held license counts, whatever model it is for.
        return !getServices().getLicenses().isEmpty();
    }

    /** Opens the licenses page, where a license is bought or imported, in the given context. */
    public final void requestUpgrade(Context context) {
        // The page is looked up in the given context, not in the app's window.
        context.openPage(context.getPage(LICENSES_PAGE));
    }

}
