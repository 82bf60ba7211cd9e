package lorviDex.strip;

import lorviDex.automix2.InsertDevice;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.TableModel;
import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.InsertSlot;
import lorviDex.observe.Property;

/**
 * The insert point of a channel of a path-addressed console: its on switch at
 * "&lt;channel path&gt;/insert/on" and the effect slot it takes its return from at
 * "&lt;channel path&gt;/insert/sel" (0 for none).
 */
public final class ChannelInsert extends InsertSlot {

	public ChannelInsert(ChannelProcessor channel) {
		super(channel.mixer);
		// Both parameters sit under the channel path: a channel at "/ch/01" gets
		// "/ch/01/insert/on" and "/ch/01/insert/sel".
		String prefix = channel.address.getPath() + "/insert";
		Property<Boolean> on = channel.mixer.metering.createBoolean(prefix + "/on", false);
		// Registered so that a change of the switch is reported to the channel's owner.
		channel.registry.onChanged(on, channel.owner);
		setInsertEnabled(on);
		Property<Integer> slot = channel.mixer.metering.createInt(prefix + "/sel", 0);
		channel.registry.onChanged(slot, channel.owner);
		// The slot value picks the return; 0 means no effect slot.
		setReturnRoute(new Bounds(slot, null, "Insert"));
	}

	/** Applies the return picked in the insert setup to the console's route table. */
	@Override
	public void visit(InsertDevice.InsertRouting routing) {
		// Without a route table nothing is applied; otherwise returnRoute is written with this
		// insert as the origin.
		TableModel table = channel.createRouteConfig();
		if (table != null) {
			table.setValue(returnRoute, this);
		}
	}
}
