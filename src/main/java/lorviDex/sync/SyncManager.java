/*
 * Keeps a set of sync handlers keyed by handler key, starts them, and subscribes to the connection
 * state machine. On a first connect or a reconnect it builds a node tree over the console model:
 * channels under "ch", buses under "idca", and effects under their own key. It then applies the
 * console snapshot and the shared dispatcher to every handler. Starting foreground sync or
 * entering IDLE refreshes all handlers.
 */
package lorviDex.sync;

import lorviDex.channel5.Channel;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.StateMachine;
import lorviDex.datamodel.ChannelNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.ModelBinding;
import lorviDex.datamodel.ObjectNode;
import lorviDex.datamodel.RootNode;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.host.PageContext;
import lorviDex.service.ServiceProvider;
import lorviDex.views.MixerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the registered sync handlers to the console model whenever the connection is (re)established
 * and lets them refresh when syncing starts or the connection becomes idle.
 */
public final class SyncManager<SERVICE extends MixContext> implements ConnectionListener {
	
	/**
	 * The first handler registered for a key wins, and later handlers with the same key are
	 * silently ignored.
	 */
	private final Map<String, SyncHandler> handlers = new HashMap<>();
	private final ServiceProvider<SERVICE> serviceProvider;
	private final RootNode dispatcher;
	/**
	 * Stays null until the first connect or reconnect, and refreshAll uses it to tell whether
	 * handlers have been applied yet.
	 */
	private ConsoleBase<?> currentSnapshot;

	@SuppressWarnings("unchecked")
	public SyncManager(PageContext context) {
		// Unchecked cast, so a context that is not a ServiceProvider fails here with
		// ClassCastException.
		serviceProvider = (ServiceProvider<SERVICE>) context;
		// Created once per manager and reused for every reconnect.
		dispatcher = new RootNode(serviceProvider.getService().getQueue());
	}
	
	public final void register(SyncHandler handler) {
		if (handlers.get(handler.getKey()) != null) {
			return;
		}
		handlers.put(handler.getKey(), handler);
	}
	
	public final void start() throws IOException {
		// With no handlers the manager never subscribes, so onTransition is never called.
		if (handlers.isEmpty()) return;
		
		for (SyncHandler h : handlers.values()) {
			try {
				h.start();
			} catch (IOException ioe) {
				// Adds the handler's label to the message; later handlers are not started, the
				// listener is not added, and handlers already started stay running.
				throw new IOException(h.getLabel() + " - " + ioe.getMessage(), ioe);
			}
		}
		StateMachine stateMachine = serviceProvider.getService().getStateMachine();
		stateMachine.addListener(this);
		stateMachine.sendState(this);
	}

	public final void stop() {
		MixContext service = serviceProvider.getService();
		// If no service is available, the listener is not removed, but handlers are still
		// refreshed and stopped.
		if (service != null) {
			service.getStateMachine().removeListener(this);
		}
		// Gives handlers a last refresh before they stop, which does nothing if no connect ever
		// happened.
		refreshAll();
		for (SyncHandler connector : handlers.values()) {
			connector.stop();
		}
	}
	
	@Override
	public final void onTransition(EventTransition transition, Object source) {
		ConnectReason type = transition.transitionType();
		
		if (type == ConnectReason.FIRST_CONNECT || type == ConnectReason.RE_CONNECTED) {
			MixContext mixContext = serviceProvider.getService();
			MixerView mixerView = mixContext.getMixerView();
			if (handlers.isEmpty()) return;
			
			// Replaced on every connect, so handlers always get the console of the latest
			// connection.
			currentSnapshot = mixContext.getConsole();
			{
				ModelBinding binding = new ModelBinding(currentSnapshot, mixContext.getIdcaStore(), dispatcher, mixContext.getQueue());
				{
					GroupBlock niceChannelsAlist = new GroupBlock();
					niceChannelsAlist.getProperty().key = "ch";
					for (Channel ch : binding.model.channels) {
						ObjectNode channel = new ObjectNode<>(ch.properties);
						channel.addChild(new ChannelNode(ch, binding.model), false);
						niceChannelsAlist.addChild(channel, false);
						// init runs only after the node has its ChannelNode child and is attached
						// to the group.
						channel.init();
					}
					binding.root.addChild(niceChannelsAlist, false);
				}
				
				ModelBinding.ListNodeAdapter buses;
				{
					buses = new ModelBinding.ListNodeAdapter(binding.source, binding.model);
					buses.getProperty().key = "idca";
					binding.root.addChild(buses, false);
				}
				
				{
					// Effects are optional, and when they are null no effects node is added.
					if (binding.model.effects != null) {
						ObjectNode effectsNode = new ObjectNode<>(binding.model.effects);
						effectsNode.property.key = effectsNode.value.getKey();
						binding.root.addChild(effectsNode, false);
						effectsNode.init();
					}
				}
			}
			
			// Handlers are applied in HashMap order, not in registration order.
			for (SyncHandler handler : handlers.values()) {
				handler.apply(currentSnapshot, dispatcher);
			}
			
		} else if (type == ConnectReason.FOREGROUND_SYNC_START || transition.isEnteringKind(ConnectionState.IDLE)) {
			refreshAll();
		}
	}
	
	private void refreshAll() {
		// Skips refreshing before any connect has produced a snapshot.
		if (currentSnapshot == null) return;
		for (SyncHandler handler : handlers.values()) {
			handler.refresh();
		}
	}
}
