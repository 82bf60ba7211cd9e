/*
 * Wraps another MixContext and passes every call straight on to it, so a subclass can stand in for
 * a context while sharing all of its queue, event bus, console and other services. Every method is
 * final except getRootModule, which is the only one a subclass can override.
 */
package lorviDex.mix2;

import lorviDex.util3.MainThreadExecutor;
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
 * Default implementation of MixContext that forwards all calls to another context.
 *
 */
public class ForwardingContext implements MixContext {
	/**
	 * The wrapped context is not checked for null, so a null here makes every forwarded call throw
	 * NullPointerException.
	 */
	private final MixContext inner;

	public ForwardingContext(MixContext inner) {
		this.inner = inner;
	}

	/**
	 * Returns only the context one level down, not the innermost one, so a chain of wrappers needs
	 * repeated calls to reach the bottom.
	 */
	@Override
	public final MixContext unwrap() {
		return inner;
	}

	@Override
	public final ConsoleBase<?> getConsole() {
		return inner.getConsole();
	}

	@Override
	public final MixerSettings getDevice() {
		return inner.getDevice();
	}

	@Override
	public final GlobalSettings getGlobalSettings() {
		return inner.getGlobalSettings();
	}

	/**
	 * This is left non-final so a subclass can supply its own root module.
	 */
	@Override
	public TrackHost getRootModule() {
		return inner.getRootModule();
	}

	@Override
	public final MixSelection getSelection() {
		return inner.getSelection();
	}

	/**
	 * Passes this wrapper, not the inner context, so the inner context attaches the wrapper
	 * itself.
	 */
	@Override
	public final LayerRegistry attachSelf() {
		return inner.attach(this);
	}

	/**
	 * Forwards the call to the inner context with the given context as argument.
	 */
	@Override
	public final LayerRegistry attach(MixContext other) {
		/* Lets the inner context attach the given context */
		return inner.attach(other);
	}

	@Override
	public final DeviceManager getMidiDriver() {
		return inner.getMidiDriver();
	}

	@Override
	public final SyncClient<?> getPresenter() {
		return inner.getPresenter();
	}

	@Override
	public final NamedValue getCache() {
		return inner.getCache();
	}

	@Override
	public final lorviDex.custom.CustomGroup getCustomGroup() {
		return inner.getCustomGroup();
	}

	@Override
	public final MainThreadExecutor getQueue() {
		return inner.getQueue();
	}

	@Override
	public final StateMachine getStateMachine() {
		return inner.getStateMachine();
	}

	@Override
	public final EventBus getEventBus() {
		return inner.getEventBus();
	}

	@Override
	public final FilterManager getEffectsModel() {
		return inner.getEffectsModel();
	}

	@Override
	public final MixerView getMixerView() {
		return inner.getMixerView();
	}

	@Override
	public final lorviDex.idca.IdcaStore getIdcaStore() {
		return inner.getIdcaStore();
	}

	@Override
	public final PendingRegistry getRouter() {
		return inner.getRouter();
	}
}
