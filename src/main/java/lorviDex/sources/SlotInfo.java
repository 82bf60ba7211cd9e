package lorviDex.sources;

import lorviDex.channel5.Gated;
import lorviDex.datamodel.ParamAccess;
import lorviDex.endpoint.Endpoint;
import lorviDex.observe.Property;

/**
 * The endpoint a console resolves for one source slot of a channel: the slot's node and the
 * level, switch and third value it shows for that slot. An empty one (see {@link #empty()})
 * stands for a slot the channel does not have.
 */
public final class SlotInfo extends Endpoint {

	public SlotInfo(Gated owner, Property<Float> level, Property<Boolean> on, Property<Float> pan, ParamAccess access) {
		// The arguments pass through in the superclass's own order: level, on, pan.
		super(owner, level, on, pan, access);
	}

	/** A new slot without values, for a slot the channel does not have. */
	public static SlotInfo empty() {
		// Each call builds a new slot; all its values are null.
		return new SlotInfo(null, null, null, null, null);
	}
}
