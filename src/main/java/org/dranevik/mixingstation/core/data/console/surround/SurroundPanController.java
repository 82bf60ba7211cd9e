/*
 * Builds a surround pan control on every channel from two stereo mix targets chosen in
 * SurroundPanSettings. apply resolves the front and back addresses, checks that both are mix
 * targets and stereo, then for each channel that has pan and level on both sends it creates a
 * StereoPanDriver with its SurroundPanBinding and adds a surroundPan node carrying X and Y. reset
 * undoes this by detaching drivers, removing bypass listeners and deleting the nodes. Connects and
 * reconnects reapply the settings, a foreground sync start resets, and bus events or bypass
 * changes rebuild everything through refresh.
 */
package org.dranevik.mixingstation.core.data.console.surround;

import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.devson.DevsonException;
import lorviDex.events.EventBus;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routes.RouteSpec;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.address.ChannelAddress;
import lorviDex.endpoint.Endpoint;
import lorviDex.node.Node2;
import lorviDex.params.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * Links two stereo mix targets into a surround pan control on every channel.
 */
public final class SurroundPanController implements EventBus.Listener, DataListener, ConnectionListener {

	/**
	 * Keys under which each surroundPan node exposes the binding's X and Y pad values;
	 * SurroundPanSync reads the pads back with the same keys.
	 */
	public static final TypedKey<Float> X_KEY = TypedKey.ofFloat("x");
	public static final TypedKey<Float> Y_KEY = TypedKey.ofFloat("y");

	/**
	 * Last settings stored by a successful apply; the default has enabled false, so refresh and
	 * reconnects do nothing until apply stores settings with enabled set.
	 */
	public SurroundPanSettings settings = new SurroundPanSettings();

	private final ConsoleBase<?> console;
	public final MixContext bus;

	/**
	 * Bypass properties this controller listens to, kept so reset can remove the listener again.
	 */
	private final List<Property<Boolean>> boolListeners = new ArrayList<>();

	private final List<SurroundPanBinding> drivers = new ArrayList<>();

	public SurroundPanController(ConsoleBase<?> console) {
		this.console = console;
		this.bus = console.context;

		// Bus events arrive at onEvent and connection transitions at onTransition; both can
		// rebuild the links.
		bus.getEventBus().register(1, this);
		bus.getStateMachine().addListener(this);
	}

	public final void apply(SurroundPanSettings settings) throws DevsonException, ChannelAddress.TypeNotAvailableException,
         ChannelAddress.ChannelNotAvailableException {
		// Only the two addresses are checked; enabled is not, so apply links even disabled
		// settings.
		if (!settings.valid()) {
			throw new DevsonException();
		}
		RouteSpec<?> root = console.model.config;
		Channel front = settings.front.resolve(root, console);
		Channel rear = settings.back.resolve(root, console);
		// A channel counts as a mix target only if it is the label of one of the console's cells,
		// compared by identity in findTarget.
		ChoiceOption<Node2>[] targets = console.cells;
		ChoiceOption<Node2> frontTarget = findTarget(front, targets);
		ChoiceOption<Node2> rearTarget = findTarget(rear, targets);
		if (frontTarget == null) {
			throw new DevsonException(front + " is not a mix target");
		}
		if (rearTarget == null) {
			throw new DevsonException(rear + " is not a mix target");
		}
		// settings is replaced only after linkPair returns, so a failing apply keeps the previous
		// settings.
		linkPair(frontTarget, rearTarget);
		this.settings = settings;
	}

	public final void reset() {
		for (final SurroundPanBinding driver: drivers) {
			// Detaching removes each driver's listeners from its send pan and level properties.
			driver.driver.detach();
		}
		drivers.clear();
		for (final Property<Boolean> bool: boolListeners) {
			bool.removeListener(this);
		}
		boolListeners.clear();
		for (Channel channel: console.channels) {
			// Removes the node that linkPair added to each channel under the same key.
			channel.properties.remove(
					"surroundPan",
					true);
		}
	}

	private void linkPair(ChoiceOption<Node2> targetA, ChoiceOption<Node2> targetB) throws DevsonException {
		Channel channelA = (Channel) targetA.label;
		if (!checkStereo(channelA)) {
			throw new DevsonException(channelA + " is not stereo");
		}
		Channel channelB = (Channel) targetB.label;
		if (!checkStereo(channelB)) {
			throw new DevsonException(channelB + " is not stereo");
		}
		for(Channel channel: console.channels) {
			Endpoint endpointA = console.getEndpoint(
					channel,
					targetA.index);
			Endpoint endpointB = console.getEndpoint(
					channel,
					targetB.index);
			// Channels missing a pan or level on either send are skipped and get no surround node.
			if (endpointA.level == null || endpointA.pan == null || endpointB.pan == null || endpointB.level == null) {
				continue;
			}
			// The first target's pan and level become xL and yL, the second's become xR and yR;
			// the driver pans both sends together from x and crossfades their levels from y.
			var driver = new SurroundPanBinding.StereoPanDriver(
					channel,
					endpointA.pan,
					endpointA.level,
					endpointB.pan,
					endpointB.level);
			final var binding = new SurroundPanBinding(driver);
			this.drivers.add(binding);
			ContainerNode node = new ContainerNode();
			Param descriptor = node.getProperty();
			descriptor.key = "surroundPan";
			// The node gets X and Y properties bound to the binding's pad position.
			// The X and Y values follow the sends' pans and levels, so they are not saved.
			descriptor.setStored(false);
			descriptor.kind = 18;
			descriptor.label = "Surround Pan";
			node.addTypedProperty(X_KEY, binding.xParam).label = "X";
			node.addTypedProperty(Y_KEY, binding.yParam).label = "Y";
			channel.properties.addChild(
					node,
					true);
		}
	}

	/**
	 * A mono target still passes when it has a route: its bypass property is watched so that
	 * toggling bypass rebuilds the links through dataChanged. Only a mono channel with no route
	 * fails.
	 */
	private boolean checkStereo(Channel channel) {
		if (channel.routeInfo.stereo) {
			return true;
		}
		if (channel.route == null) {
			return false;
		}
		Property<Boolean> bypass = channel.route.bypass;
		boolListeners.add(bypass);
		bypass.addListener(this);
		return true;
	}

	@Override
	public final void onEvent(int id, Object value) {
		refresh();
	}

	@Override
	public final void onTransition(EventTransition transition, Object context) {
		// Failures in apply are swallowed here, so a missing or unsuitable target just leaves the
		// channels unlinked.
		ConnectReason reason = transition.transitionType();
		if (reason == ConnectReason.RE_CONNECTED ||
				reason == ConnectReason.FIRST_CONNECT) {
			if (!settings.enabled) {
				return;
			}
			try {
				apply(settings);
			}
			catch (ChannelAddress.TypeNotAvailableException | ChannelAddress.ChannelNotAvailableException | DevsonException ignored) {}
		}
		else
		if (reason == ConnectReason.FOREGROUND_SYNC_START) {
			reset();
		}
	}

	/**
	 * reset runs before apply so the previous drivers, listeners and nodes are gone before new
	 * ones are built; if apply then fails, no channel stays linked.
	 */
	private void refresh() {
		if (!settings.enabled) {
			return;
		}
		reset();
		try {
			apply(settings);
		}
		catch (ChannelAddress.TypeNotAvailableException | ChannelAddress.ChannelNotAvailableException | DevsonException ignored) {}
	}

	/**
	 * Returns null when no cell's label is that exact channel object.
	 */
	private static ChoiceOption<Node2> findTarget(Channel channel, ChoiceOption<Node2>[] targets) {
		for (ChoiceOption<Node2> target: targets) {
			if (target.label == channel) {
				return target;
			}
		}
		return null;
	}

	@Override
	public final void dataChanged(Object value, Object source) {
		// The new bypass value itself is not used; any change triggers a full rebuild.
		Boolean bypass = (Boolean) value;
		refresh();
	}
}
