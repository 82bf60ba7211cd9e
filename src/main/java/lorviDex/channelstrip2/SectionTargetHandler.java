package lorviDex.channelstrip2;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.consoles.RoutingMixerFollow;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Follows the input section a channel's first route points at: the route type (its end) and the
 * 1-based index within that type (its start), kept up to date while the route changes.
 */
public final class SectionTargetHandler implements DataListener<Integer> {
	public final Channel channel;
	public final RoutingMixerFollow mixer;
	private final Binding route;
	/** Route type of the section the channel reads; -1 when the route has no type. */
	public int sectionType = -1;
	/** 1-based index within the section; 0 when nothing is routed. */
	public int sectionIndex;

	/** Starts following the channel's first route; callers pass only channels that have one. */
	public SectionTargetHandler(Channel channel, RoutingMixerFollow mixer) {
		this.channel = channel;
		this.mixer = mixer;
		// Only the first binding is followed; an empty bindings array throws here.
		this.route = channel.config.getBindings()[0];
		Property<Integer> start = route.getStart();
		Property<Integer> end = route.getEnd();
		// Both start and end are listened to, because either one alone can change the section.
		start.addListener(this);
		if (end != null) end.addListener(this);
		// Read once now, so the fields hold the route's current values before the first change
		// arrives.
		update();
	}

	@Override
	public void dataChanged(Integer newValue, Object origin) {
		update();
	}

	private void update() {
		Integer index = route.getStart().getValue();
		sectionIndex = index == null ? 0 : index;
		Property<Integer> end = route.getEnd();
		Integer type = end == null ? null : end.getValue();
		sectionType = type == null ? -1 : type;
	}
}
