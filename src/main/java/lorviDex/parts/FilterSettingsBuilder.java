package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * The preamp section of a channel of the path-addressed consoles, under "&lt;channel
 * path&gt;/preamp" (see {@link BusChannelFactory#pathOf}): the trim when the first flag is set and
 * the polarity invert when the second one is, as {@link FilterBuilder}'s pre and post flags; a
 * channel with neither gets an empty section.
 */
public final class FilterSettingsBuilder extends TypedFactoryChannel<FilterSettings, NodeBuilder<?>> {
	private final boolean withTrim;
	private final boolean withInvert;

	public FilterSettingsBuilder(NodeBuilder<?> channel, boolean withTrim, boolean withInvert) {
		super(channel);
		this.withTrim = withTrim;
		this.withInvert = withInvert;
	}

	/**
	 * Adds trim, then invert, each only when its constructor flag is set. With both flags false,
	 * the section has no properties.
	 */
	public FilterSettings build() {
		String prefix = BusChannelFactory.pathOf(factory) + "/preamp";
		FilterSettings preamp = new FilterSettings();
		if (withTrim) {
			// The trim range comes from channelInput, not from the style as in FilterBuilder.
			preamp.setTrim(createFloatControl(prefix + "/trim", channelInput.trim));
		}
		if (withInvert) {
			preamp.setInvert(createBoolControl(prefix + "/invert", false));
		}
		return preamp;
	}
}
