package lorviDex.mix2;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.dispatch.Poster;
import lorviDex.events.EventBus;
import lorviDex.layers.LayerRegistry;
import lorviDex.connection2.StateMachine;
import lorviDex.views.MixerView;
import lorviDex.filter3.FilterManager;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pending.PendingRegistry;
import lorviDex.prefs.GlobalSettings;
import lorviDex.state.NamedValue;
import lorviDex.sync2.SyncClient;
import lorviDex.track.TrackHost;
import lorviDex.devices.DeviceManager;
import lorviDex.usersettings.MixerSettings;

/**
 *
 * Central context for the mix layer.
 *
 */
public interface MixContext {

    MainThreadExecutor getQueue();

    StateMachine getStateMachine();

    /**
     * The main thread queue as a poster: a posted task runs on the main thread after the work
     * already queued.
     */
    default Poster getExecutor() {
        return getQueue()::enqueue;
    }

    EventBus getEventBus();

    PendingRegistry getRouter();

    /**
     * Returns the context this one wraps, or the context itself when it wraps nothing.
     */
    MixContext unwrap();

    ConsoleBase<?> getConsole();

    MixerSettings getDevice();

    GlobalSettings getGlobalSettings();

    TrackHost getRootModule();

    MixerView getMixerView();

    /** The IDCAs of the app, which the data tree shows under "idca". */
    lorviDex.idca.IdcaStore getIdcaStore();

    FilterManager getEffectsModel();

    MixSelection getSelection();

    /**
     * Attaches this context by passing itself to attach.
     */
    default LayerRegistry attachSelf() {
        return attach(this);
    }

    /**
     * Creates a LayerRegistry for the given context; in MixService this needs a console assigned.
     */
    LayerRegistry attach(MixContext other);

    DeviceManager getMidiDriver();

    SyncClient<?> getPresenter();

    NamedValue getCache();

    /** The session's custom channel group. */
    lorviDex.custom.CustomGroup getCustomGroup();
}
