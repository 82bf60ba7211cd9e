package lorviDex.channel10;

import lorviDex.channel9.ChannelTrack;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.devices2.RoutingDevice;

/**
 * Parameters of a channel track created on the routing device.
 * <p>
 * Two parameters:
 * <ul>
 *   <li>Level (float)</li>
 *   <li>Toggle</li>
 * </ul>
 *
 * @see lorviDex.mixer7.PreampSettings
 */
public final class SendLevelParams extends PreampSettings
{
	public SendLevelParams(ChannelTrack column)
	{
		// The key carries the column slot, so slot 3 gives "6/8/3".
		Property<Float> sendLevel = ((RoutingDevice) column.context).adapters
				.createFloatWith("6/8/" + column.slot, 0f,
						((RoutingDevice) column.context).controls.sendScale());
		setGain(sendLevel);
		// Registered with the dispatcher so the property is released when the column is removed.
		column.factory.onRemoved(sendLevel);

		Property<Boolean> sendPan = ((RoutingDevice) column.context).adapters
				.createBoolean("6/14/" + column.slot, false);
		setPhantom(sendPan);
		column.factory.onRemoved(sendPan);
	}
}
