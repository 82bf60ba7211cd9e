package lorviDex.subscription;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.util.Lists;
import lorviDex.util.Actions;
import lorviDex.button.DefaultTimer;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.RootNode;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.encoding.Base64Codec;
import lorviDex.logging.LogBroadcaster;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.sync.SyncListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles subscriptions to one or more parts of a node tree.
 */
public final class DataSubscriptionHandler implements NodeListener {

	/**
	 * Map of subscribed paths to their subscriptions. Each subscription holds the binding applied to values sent
	 * from the matching nodes.
	 */
	final Map<String, PathSubscription> subscriptionsByPath = new HashMap<>();

	/** Messages from this handler are sent here. */
	final SyncListener connection;

	/** Used to convert values */
	final ValueAdjuster adjuster = new ValueAdjuster();

	/** The root node which this handler is listening to */
	RootNode source;

	/** The console whose channels are metered */
	ConsoleBase<?> valueType;

	/**
	 * Map of active item subscriptions keyed by the full path of their node.
	 */
	final Map<String, ItemSubscription> activeItems = new HashMap<>();

	/** Used to run things on the main thread */
	private MainThreadExecutor context;

	/** A list of the metering subscriptions which are controlled by the internal timer. */
	private final List<MeteringSubscription> meteringSubscriptions = new ArrayList<>();

	/** Used to send metering data at regular intervals. */
	private int intervalMillis = 100;
	/**
	 * The timer is built with the 100 ms default; subscribeMetering later changes its interval.
	 */
	private final DefaultTimer throttle = new DefaultTimer(intervalMillis);

	/** If true, we send values when a subscription is established. By default, this is enabled. */
	public boolean sendInitialValue = true;

	/**
	 * Creates a subscription handler that will serve data from the <em>source</em> node passed in <em>start</em>.
	 *
	 * @param connection The event handler that messages from this handler are sent to
	 */
	public DataSubscriptionHandler(SyncListener connection) {
		this.connection = connection;
		// Metering updates run from the timer and are only started once a metering subscription
		// exists.
		throttle.listener = this::sendMeteringUpdate;
	}

	/**
	 * Start serving data from a root node.
	 * 
	 * @param root    The node to serve
	 * @param console The console whose channels are metered
	 * @param context Handler to run things on the main thread
	 */
	public final void start(final RootNode root, final ConsoleBase<?> console, final MainThreadExecutor context) {
		// Subscriptions from a previous root are detached before switching source, so no listener
		// stays on the old tree.
		clearSubscriptions();
		if( source != null ) {
			source.removeListener(this, "*");
		}
		source = root;
		valueType = console;
		this.context = context;
		synchronized(this) {
			if( !meteringSubscriptions.isEmpty() ) {
				throttle.stop();
				throttle.start();
			}
		}
		root.addListener(this, "*");
		// Runs an initial scan from the root with an empty path, which every path subscription
		// matches.
		onNodeChanged(root, "", this);
	}

	/** Called when this service is no longer used */
	public final void stop() {
		if( source != null ) {
			source.removeListener(this, "*");
		}
		throttle.stop();
		clearSubscriptions();
	}

	/** Detach all active items */
	private void clearSubscriptions() {
		synchronized(this) {
			// Flush data nodes
			List<ItemSubscription> deactivationList = new ArrayList<>(activeItems.values());
			for(ItemSubscription sub : deactivationList) {
				sub.detach();
			}
			// Flush paths
			for(Map.Entry<String, PathSubscription> e : subscriptionsByPath.entrySet()) {
				e.getValue().clear();
			}
			activeItems.clear();
		}
	}

	/**
	 * Subscribe to a stream of metering data.
	 * @param sub Subscription data
	 */
	public final void subscribeMetering(MeteringSubscription sub) {
		LogBroadcaster.info("DataSubscriptionHandler", "Subscribe metering " + sub.id);
		// Every metering subscription shares one timer, so the latest interval applies to all of
		// them; the timer is restarted even if no subscription is active.
		if( intervalMillis != sub.interval ) {
			intervalMillis = sub.interval;
			throttle.initialDelayMs = throttle.periodMs = sub.interval;
			throttle.stop();
			throttle.start();
		}
		// An empty index list acts as an unsubscribe for that id.
		if( sub.indices.isEmpty() ) {
			unsubscribeMetering(sub.id);
		} else {
			synchronized(this) {
				for(MeteringSubscription s : meteringSubscriptions) {
					// A repeated id updates the existing subscription in place rather than adding
					// a duplicate.
					if( s.id == sub.id ) {
						s.packed = sub.packed;
						s.indices = sub.indices;
						return;
					}
				}
				meteringSubscriptions.add(sub);
				// The timer starts only on the first subscription; later ones reuse the running
				// timer.
				if( meteringSubscriptions.size() == 1 ) {
					throttle.start();
				}
			}
		}
	}

	/**
	 * Unsubscribe from a stream of metering data.
	 * @param id Subscription ID
	 */
	public final void unsubscribeMetering(int id) {
		LogBroadcaster.info("DataSubscriptionHandler", "Unsubscribe metering " + id);
		synchronized(this) {
			Lists.removeWhere(meteringSubscriptions, element -> element.id == id);
			if( meteringSubscriptions.isEmpty() ) {
				throttle.stop();
			}
		}
	}

	/**
	 * Called when a new subscription is established on a specific {@link PathSubscription#path}, the handler will
	 * check for all possible datum paths and attach listeners.
	 *
	 * @param path Subscribed path
	 * @param binding Binding to apply to values sent back to the subscriber
	 */
	public final void subscribe(String path, String binding) {
		LogBroadcaster.info("DataSubscriptionHandler", "Subscribe to " + path);
		synchronized(this) {
			final PathSubscription existingSubscription;

			// If we already have a subscription, reset the binding and push the values to the subscribing client
			if( (existingSubscription = subscriptionsByPath.get(path)) != null ) {
				existingSubscription.binding = binding;
				for(ItemSubscription item : existingSubscription.items ) {
					pushValue(item.path, item.dataAccessor, existingSubscription.binding);
				}
				return;
			}

			final PathSubscription sub = new PathSubscription(path, binding);
			final DataSubscriptionHandler self = this;
			if( source != null ) {
				visitMatchingNodes(source, "", sub, (itemPath, node)-> {
					// Nodes already tracked by another path subscription are skipped, so each node
					// path has at most one item.
					if( self.activeItems.get(itemPath) != null ) {
						return; // And do nothing if the item already exists.
					}
					sub.addItem(itemPath, node);
				});
			}
			// The subscription is stored even when no source is set yet; a later onNodeChanged
			// attaches its items.
			subscriptionsByPath.put(path, sub);
		}
	}

	/** Called when a subscription is cancelled */
	public final void unsubscribe(final String path) {
		LogBroadcaster.info("DataSubscriptionHandler", "Unsubscribe from " + path);
		synchronized(this) {
			PathSubscription ps;
			if( (ps = subscriptionsByPath.remove(path)) != null ) {
				ps.clear(); // Also clears activeItems map
			}
		}
	}

	/**
	 * Sends a message with metering data for all registered subscriptions.
	 */
	private void sendMeteringUpdate() {
		final Channel[] inputs = valueType.channels;
		
		DevsonObject obj = new DevsonObject();
		DevsonObject group = new DevsonObject();
		obj.putGroup("body", group);

		synchronized(this) {
			for(MeteringSubscription subscription : meteringSubscriptions ) {
				obj = new DevsonObject();
				group = new DevsonObject();
				obj.putGroup("body", group);
				obj.putString("path", "/console/metering/" + subscription.id);
				List<MeteringEntry> entries = new ArrayList<>();
				int count = 0;
				for(int i=0; i<subscription.indices.size(); i++ ) {
					final int idx = subscription.indices.get(i);
					// Out-of-range and hidden channels, and channels without an input curve, report
					// -100 so every requested index still gets an entry; a linked channel without an
					// output curve reports its input value alone.
					if( idx < 0 || idx >= inputs.length ) {
						entries.add(new MeteringEntry(idx, -100));
						count++;
						continue;
					}
					final Channel input = inputs[idx];
					if( !input.isVisible() || input.getInputCurve() == null ) {
						entries.add(new MeteringEntry(idx, -100));
						count++;
					} else if( input.routeInfo.linked && input.getOutputCurve() != null ) {
						entries.add(new MeteringEntry(idx, input.getInputCurve().value, input.getOutputCurve().value));
						count += 2;
					} else {
						entries.add(new MeteringEntry(idx, input.getInputCurve().value));
						count++;
					}
				}

				if( subscription.packed ) {
					ByteBuffer2 buffer = new ByteBuffer2(count * 2);
					for(MeteringEntry e : entries) {
						for(float v : e.values) {
							// Fixed point with two decimals
							ByteBuffer2.BigEndian.writeUnsignedShort(buffer, (int) (v * 100));
						}
					}
					// A new group object is made for every subscription, so keys from earlier
					// subscriptions do not stay in later messages.
					group.putString("b", Base64Codec.encodeToString(buffer.toByteArray(), 3));
				} else {
					for(MeteringEntry entry : entries) {
						DevsonValue dv = new DevsonValue();
						for(float v : entry.values) {
							dv.addFloat(v);
						}
						group.putValue(String.valueOf(entry.index), dv);
					}
				}
				try {
					connection.onConfig(obj);
				} catch (IOException e) {
					// Failed sends are ignored
				}
			}
		}
	}

	/**
	 * Handle a node change. Active items whose nodes no longer exist are removed, and matching nodes below the
	 * changed node are attached to the subscriptions.
	 */
	@Override
	public final void onNodeChanged(final Node2 changedNode, final String path, final Object data) {
		// Work is moved to the main thread and done under the handler lock, so tree changes and
		// subscription edits do not interleave.
		context.enqueue(() -> {
			synchronized(this) {
				// Remove all active items that belong to the node that is being removed
				Iterator<Map.Entry<String, ItemSubscription>> it = activeItems.entrySet().iterator();
				while( it.hasNext() ) {
					Map.Entry<String, ItemSubscription> e = it.next();
					String itemPath = e.getKey();
					// Only items whose path contains the changed path and whose node can no longer
					// be found are removed; the subscriber receives a null event for each.
					if( !itemPath.contains(path) || source.findChild(itemPath) != null) {
						continue;
					}
					connection.onEvent(itemPath, null, null);
					it.remove();
					e.getValue().detach();
				}

				// Add any new active items
				for(final PathSubscription sub : subscriptionsByPath.values()) {
					if( !sub.matches(path) ) {
						continue;
					}
					visitMatchingNodes(changedNode, path, sub, (itemPath, node) -> {
						if( activeItems.get(itemPath) == null ) {
							sub.addItem(itemPath, node);
						} else {
							// Nodes already tracked get their current value resent with this
							// subscription's binding.
							pushValue(itemPath, node.getDefaultAdapter(), sub.binding);
						}
					});
				}
			}
		});
	}

	/**
	 * Visits the nodes below <em>origin</em> whose paths match the subscription and passes the ones that hold a
	 * value to the tracker.
	 */
	private static void visitMatchingNodes(final Node2 origin, final String pathPrefix, final PathSubscription sub, final Actions.TrackAction<String, Node2> tracker) {
		final String ourName = origin.getName();
		origin.visit((node, nodePath) -> {
			if( !pathPrefix.isEmpty() ) {
				// Visit paths start with the origin's own name; it is replaced by the given prefix
				// so they match the full tree paths.
				nodePath = nodePath.replaceFirst(ourName, pathPrefix);
			}
			if( !sub.matches(nodePath) ) {
				// Returning false stops descent into non-matching branches.
				return false;
			}
			// Only nodes that hold a value become items; matching nodes without one are still
			// traversed.
			if( node.getDefaultAdapter() != null ) {
				tracker.exec(nodePath, node);
			}
			return true;
		});
	}

	final void pushValue(final String path, final Property<?> accessor, final String binding) {
		Object value;
		try {
			value = adjuster.getValue(accessor, binding);
		} catch (DevsonException x) {
			LogBroadcaster.error("DataSubscriptionHandler", "Could not get value " + path + ": " + x.getMessage());
			return;
		}
		connection.onEvent(path, binding, value);
	}

	/** Provides a binding between a subscription and a node. */
	final class ItemSubscription implements DataListener {

		final String path;
		final Node2 node;
		final PathSubscription group;

		Property<?> dataAccessor;

		ItemSubscription(String path, Node2 node, PathSubscription group) {
			this.path = path;
			this.node = node;
			this.group = group;
		}

		/**
		 * Add a listener for this node's default data value. When the data changes, this bridge class sends the
		 * new value to the subscribing client
		 */
		public final void attach() {
			dataAccessor = node.getDefaultAdapter();
			dataAccessor.addListener(this);
			// Registration in activeItems is what makes the duplicate checks in subscribe and
			// onNodeChanged skip this path.
			activeItems.put(path, this);
		}

		/** Remove this listener */
		public final void detach() {
			activeItems.remove(path);
			group.removeItem(this);
			dataAccessor.removeListener(this);
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			// Send the current value using the group's binding
			pushValue(path, dataAccessor, group.binding);
		}

	}

	/**
	 * Represents a subscription to a path in the node tree.
	 * {@link DataSubscriptionHandler.PathSubscription#path} specifies the path that the client
	 * wishes to listen to changes on.
	 */
	final class PathSubscription {

		public final String path;
		public String binding; // For example "norm"
		final List<ItemSubscription> items = new ArrayList<>();

		private final String[] segments;

		PathSubscription(String path, String binding) {
			this.path = path;
			this.binding = binding;
			this.segments = path.split("\\.");
		}

		/**
		 * Checks if a data node should be subscribed to using this subscription. If the currently set {@link #path}
		 * matches the <em>targetPath</em> of the data node, it can be added as an active item.
		 *
		 * @param targetPath Path of the data node
		 * @return True if this registration should attach its reference to this data node
		 */
		final boolean matches(String targetPath) {
			if( targetPath.isEmpty() ) {
				return true;
			}
			final String[] parts = targetPath.split("\\.");
			// Only the shorter length is compared, so a prefix of the pattern matches and deeper
			// nodes under a matching path match too.
			final int len = Math.min(parts.length, segments.length);
			for(int i=0; i<len; i++) {
				String segment = segments[i];
				String part = parts[i];
				// "*" matches any single segment.
				if( !segment.equals("*") && !segment.equals(part)) {
					return false;
				}
			}
			return true;
		}

		final void removeItem(ItemSubscription item) {
			items.remove(item);
		}
		
		final void addItem(String itemPath, Node2 node) {
			final ItemSubscription item = new ItemSubscription(itemPath, node, this);
			items.add(item);
			item.attach();
			// The first value is pushed only after attach, so the item is registered before the
			// client sees data.
			if( sendInitialValue ) {
				pushValue(itemPath, node.getDefaultAdapter(), binding);
			}
		}
		
		/** Remove all subscriptions */
		public final void clear() {
			Iterator<ItemSubscription> iterator = items.iterator();
			while( iterator.hasNext() ) {
				ItemSubscription item = iterator.next();
				// The item is removed through the iterator first; detach's own removeItem then
				// finds nothing and the loop stays valid.
				iterator.remove();
				activeItems.remove(item.path);
				item.detach();
			}
		}

	}

	/**
	 * Wrapper class for MeteringSubscription values.
	 */
	public static final class MeteringEntry {
		/** Index of the channel this entry references */
		public final int index; 
		/** A per channel array of values */
		public float[] values;
		MeteringEntry(int index, float...values) {
			this.index = index;
			this.values = values;
		}
	}

}
