package lorviDex.app3;

import lorviDex.annotations.LateInit;
import lorviDex.binding4.Binding;
import lorviDex.binding4.BindingGroup;
import lorviDex.canvas.LayoutManager;
import lorviDex.strip3.StripList;
import lorviDex.errors.ConsoleException;
import lorviDex.usersettings.MixerSettings;
import lorviDex.connection3.ResourceSyncLists;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.rta.RtaState;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.page.PageContext;
import lorviDex.project.SettingsLoader;
import lorviDex.remote3.ViewStateController;
import lorviDex.routing.RoutingHost;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings.AppSettings;
import lorviDex.settings.SystemInfoWriter;
import lorviDex.storage.StorageManager;
import lorviDex.strip.DefaultLayout;
import lorviDex.timeout.TimeoutHandler;
import lorviDex.timer.DeadlineWatchdog;
import lorviDex.track.TrackSource;
import lorviDex.util3.MainThreadExecutor;

public final class MainFrame extends MixService {

    public final BindingGroup pendingChanges = new BindingGroup();
    public LayoutManager treeWatcher;
    public StripList dialogPresenter;
    public SettingsLoader settingsLoader;
    @LateInit
    public PageContext projectSource;
    @LateInit
    public RoutingHost licenseChecker;
    public TimeoutHandler autoSaveTimer;
    public final ResourceSyncLists undoStack = new ResourceSyncLists();
    /** The backend client the licence pages take their shop and guide pages from. */
    public final lorviDex.backend.BackendClient ledger = new lorviDex.backend.BackendClient();
    /** Finds the owners of action sets (layout elements and their actions) for the action editor. */
    /** The window's content, settings panel and density scaling, as the screenshot tasks use them. */
    public final FrameContent content = new FrameContent(this);
    public final SettingsPanel panel = new SettingsPanel(this);
    public final DpiScaler dpiScaler = new DpiScaler();
    /** What the frame keeps for the meters. */
    public final Meter meter = new Meter();

    /**
     * The data of the meters: the console's meter taps as devson, which the metering settings page
     * hands over when it opens (read by none yet).
     */
    public static final class Meter {
        public lorviDex.devson.DevsonObject data;
    }
    public final lorviDex.module.ModuleRegistry moduleRegistry = new lorviDex.module.ModuleRegistry(this);
    /** The filter the filter pads show, shared by all of them (see {@link lorviDex.filterlib.FilterStore}). */
    public final lorviDex.filterlib.FilterStore filters = new lorviDex.filterlib.FilterStore();
    /**
     * The settings of the frame's pages (see {@link FrameSettings}), the global settings as their
     * store. The service's own settings marker (read by none) stays under the same name.
     */
    public final FrameSettings settings;
    /** The frame's preferences for the layouts it makes. */
    public final Preferences preferences = new Preferences();
    /** What the frame knows of the mixer it is connected to. */
    public final MixerFlags mixer = new MixerFlags();
    /** The storage manager the frame was made with (the service's file store), as the virtual soundcheck keeps its state. */
    public final StorageManager storage;
    /** The global settings, under the name the settings pages reload them by (settings5.AppPage). */
    public final GlobalSettings workspace;
    /** The frame as its analyser views' data source: they read the open console from it (analyzer.RtaBinding). */
    public final MixContext dataSource = this;
    /** The analyser the frame's views show; they follow its value. */
    public final Rta rta = new Rta();

    /** The analyser the frame's views show. */
    public static final class Rta {
        /** The analyser shown; nothing sets it yet, and the views show it again on each change. */
        public final Property<RtaState> value = DataAdapter.ofValue(null);
    }

    public MainFrame(GlobalSettings globalSettings, MainThreadExecutor queue, StorageManager storage) {
        super(globalSettings, queue, storage);
        settings = new FrameSettings(globalSettings);
        this.storage = storage;
        this.workspace = globalSettings;
    }

    /**
     * This returns the base settings cast to AppSettings.
     */
    public final AppSettings releaseMidiDriver() {
        return (AppSettings)super.getGlobalSettings();
    }

    @Override
    public final LayerRegistry attach(MixContext context) {
        return this.console.getContext().mixer.createEditor(context);
    }

    @Override
    public final void initMainModule(ConsoleBase<?> console, ScopeFilter rootScope)
    {
        super.initMainModule(console, rootScope);
        // The listener is only added when the license is not pro at setup, and the license is
        // checked again on each change.
        if (!licenseChecker.isPro())
        {
            this.rootModule.getChooserProperty().addListener((integer, o) -> {
                // Selection -2 is turned back to -1 for non-pro licenses, with a notice.
                if (integer == -2 && !licenseChecker.isPro())
                {
                    rootModule.getChooserProperty().setValue(-1, o);
                    NoticeDispatch.report(projectSource, "Only available in pro version", 0);
                }
            });
        }
    }

    @Override
    public final void start() {
        super.start();
    }

    @Override
    public final void closeConsole()
    {
        // The timer exists only if initConsole created it for an unregistered license.
        if (this.autoSaveTimer != null)
        {
            this.autoSaveTimer.watchdog.task.stop();
        }
        // Bindings are stopped before the list is cleared, so none of them keeps running without a
        // reference.
        this.pendingChanges.stop();
        this.pendingChanges.bindings.clear();
        super.closeConsole();
    }

    @Override
    public final void openConsole(MixerSettings sourceFileSettings, ConsoleBase<?> console, ScopeFilter rootScope) throws ConsoleException
    {
        super.openConsole(sourceFileSettings, console, rootScope);
        this.session.metaWriter = new SystemInfoWriter(this);
        final SettingsLoader loader = this.settingsLoader;
        final SettingsView layoutSettings = this.globalSettings.appSettings;
    }

    @Override
    public final void createPresenter(GlobalSettings settings)
    {
        this.presenter = new ViewStateController(settings, this);
    }

    @Override
    public final void selectMidiDriver(int id)
    {
        // Non-pro licenses silently ignore the driver selection.
        if (!this.licenseChecker.isPro())
        {
            return;
        }
        super.selectMidiDriver(id);
    }

    @Override
    public final void initConsole(ConsoleBase<?> c, ScopeFilter rootScope)
    {
        super.initConsole(c, rootScope);
        final DefaultLayout dock;
        final boolean proVersion = licenseChecker.isPro();
        // The watchdog is armed only for unregistered licenses while the engine is running.
        if (!this.licenseChecker.isLicensed() && !c.isEngineStopped())
        {
            this.autoSaveTimer = new TimeoutHandler(this);
            final TimeoutHandler timer = this.autoSaveTimer;
            timer.expired = false;
            // arm the deadline from now and start the watchdog
            final DeadlineWatchdog watchdog = timer.watchdog;
            // The deadline is absolute on the nanoTime clock: now plus the timeout converted to
            // nanoseconds.
            watchdog.deadline = System.nanoTime() + watchdog.unit.toNanos(watchdog.tolerance);
            watchdog.task.start();
        }
        dock = globalSettings.appSettings.getChannelStrip();
        dialogPresenter = new StripList(dock, this);
        this.taskRegistry.add(dialogPresenter);
        if (this.options.extraMode.enabled)
        {
            this.session.excluded.add(1);
        }
        // Non-pro builds mark the root module as restricted and skip the layout manager and the
        // device bindings.
        if (!proVersion)
        {
            ((TrackSource) rootModule).restricted = true;
            return;
        }
        this.treeWatcher = new LayoutManager(this, dock);
        this.taskRegistry.add(treeWatcher);
        this.session.addScope(treeWatcher);
        // Each binding is started and then tracked so closeConsole can stop it.
        for (Binding binding : c.getContext().mixer.createChannelViews(this))
        {
            binding.start();
            this.pendingChanges.bindings.add(binding);
        }
        this.pendingChanges.start();
    }
}
