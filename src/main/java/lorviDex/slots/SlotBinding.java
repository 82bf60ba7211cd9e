package lorviDex.slots;

import lorviDex.channel5.Gated;
import lorviDex.datamodel.ParamAccess;
import lorviDex.endpoint.Endpoint;
import lorviDex.observe.Property;

/**
 * The endpoint a bus device resolves for one mix-bus slot of a channel: the send's level, pan
 * and on switch, each left null where the bus mode does not expose it (e.g. no level in mode 1,
 * no on switch for an unlinked target). The values are given in the order level, pan, on.
 */
public class SlotBinding extends Endpoint {

	public SlotBinding(Gated owner, Property<Float> level, Property<Float> pan, Property<Boolean> on, ParamAccess access) {
		// The superclass takes the switch before the pan, so on and pan are swapped here.
		super(owner, level, on, pan, access);
	}

	/** A new binding without values, for a slot the channel does not have. */
	public static SlotBinding empty() {
		// Each call builds a new binding; all its values are null.
		return new SlotBinding(null, null, null, null, null);
	}
}
