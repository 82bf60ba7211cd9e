package lorviDex.parts;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.FilterSettings;
import lorviDex.observe.Property;

/**
 * Builds the preamp section of a channel under "&lt;channel path&gt;/preamp": the trim when
 * {@link #pre} is set, the low cut switch and frequency at the given {@link #path} when
 * {@link #flag} is set, and the polarity invert when {@link #post} is set.
 */
public final class FilterBuilder {
	/** Whether the section has the trim. */
	public boolean pre;
	/** Whether the section has the low cut, under {@link #path}. */
	public boolean flag;
	/** The path the low cut is addressed under. */
	public String path;
	/** Whether the section has the polarity invert. */
	public boolean post;

	private final ChannelModule channel;

	public FilterBuilder(ChannelModule channel) {
		this.channel = channel;
	}

	/**
	 * The flags and path are read when build runs, so they must be set before calling it.
	 */
	public FilterSettings build() {
		String prefix = channel.parent.getPath() + "/preamp";
		FilterSettings preamp = new FilterSettings();
		if (pre) {
			preamp.setTrim(register(channel.context.metering.createFloat(prefix + "/trim", channel.style.trim)));
		}
		// The low cut needs both the flag and a non-null path, and is left out otherwise. Its
		// paths start from path, not from the channel prefix.
		if (flag && path != null) {
			preamp.addNamedProperty("lowCutOn", register(channel.context.metering.createBoolean(path + "/preamp/hpon", false)));
			preamp.addNamedProperty("lowCut", register(channel.context.metering.createFloat(path + "/preamp/hpf", channel.style.lowCutFreq)));
		}
		if (post) {
			preamp.setInvert(register(channel.context.metering.createBoolean(prefix + "/invert", false)));
		}
		return preamp;
	}

	/**
	 * Ties the property to the channel flag and returns it for chaining.
	 */
	private <T> Property<T> register(Property<T> property) {
		channel.factory.onChanged(property, channel.channelFlag);
		return property;
	}
}
