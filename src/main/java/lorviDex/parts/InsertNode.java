package lorviDex.parts;

import lorviDex.automix2.InsertDevice;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.TableModel;
import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.InsertSlot;
import lorviDex.observe.Property;

/**
 * The insert point of a channel: its on switch at "&lt;channel path&gt;/insert/on" and the effect
 * slot it takes its return from at "&lt;channel path&gt;/insert/sel" (0 for none).
 */
public final class InsertNode extends InsertSlot {

	public InsertNode(ChannelModule channel) {
		super(channel.context);
		String prefix = channel.parent.getPath() + "/insert";
		Property<Boolean> on = channel.context.metering.createBoolean(prefix + "/on", false);
		channel.factory.onChanged(on, channel.channelFlag);
		setInsertEnabled(on);
		// The default of 0 means no effect slot is picked.
		Property<Integer> slot = channel.context.metering.createInt(prefix + "/sel", 0);
		channel.factory.onChanged(slot, channel.channelFlag);
		// The slot index is wrapped in Bounds with the label "Insert" and a null second argument.
		setReturnRoute(new Bounds(slot, null, "Insert"));
	}

	/** Applies the return picked in the insert setup to the console's route table. */
	@Override
	public void visit(InsertDevice.InsertRouting routing) {
		// When the channel gives no route table, the visit leaves everything unchanged.
		TableModel table = channel.createRouteConfig();
		if (table != null) {
			table.setValue(returnRoute, this);
		}
	}
}
