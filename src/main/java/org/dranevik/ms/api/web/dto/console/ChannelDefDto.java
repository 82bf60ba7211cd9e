package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.InputRouting;
import lorviDex.observe.Property;

/**
 * One channel as the web API returns it: its position in the console's channel list, its name,
 * colour and whether it is stereo.
 */
public class ChannelDefDto {

	/** Position of the channel in the console's channel list. */
	@FieldOption
	public int index;

	/** The channel name, if the channel has a config with a name. */
	@FieldOption(optional = true)
	public String name;

	/** The channel colour index, if the channel has a colour. */
	@FieldOption(optional = true)
	public Integer color;

	/** Whether the channel carries a left and a right signal. */
	@FieldOption
	public boolean stereo;

	public ChannelDefDto() {
	}

	public ChannelDefDto(int index, Channel channel) {
		this.index = index;
		this.stereo = channel.isStereo();
		InputRouting config = channel.config;
		if (config != null) {
			if (config.name != null) {
				// If the value here is null, the route name below still applies.
				this.name = config.name.getValue();
			}
			// A missing colour leaves color null, and the field is optional.
			Property<Integer> col = config.color;
			if (col != null) {
				this.color = col.getValue();
			}
		}
		// Channels without a named config fall back to the name of their route.
		RouteInfo route = channel.routeInfo;
		// The route name is used only when the config gave no name, including a config whose name
		// value is null.
		if (this.name == null && route != null) {
			this.name = route.name;
		}
	}
}
