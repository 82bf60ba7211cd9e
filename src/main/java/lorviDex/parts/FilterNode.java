package lorviDex.parts;

import lorviDex.band.InputView;
import lorviDex.channel17.ChannelModule;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

/**
 * The parametric EQ of a channel under "&lt;channel path&gt;/eq": its on switch and the given
 * number of bands, band 1 at "/eq/1" with type, frequency, gain and Q; with the mode set, also the
 * EQ mode at "/eq/mode".
 */
public final class FilterNode extends InputView {

	public FilterNode(ChannelModule channel, int bandCount, boolean withMode) {
		// The base takes the style's EQ layout rather than the channel.
		super(channel.style.eqLayout);
		String prefix = channel.parent.getPath() + "/eq";
		// Unlike ChannelInputView, the on switch here always starts off.
		bindOnSwitch(register(channel, channel.context.metering.createBoolean(prefix + "/on", false)));
		// A bandCount of 0 gives an EQ with only its on switch. A negative count throws when the
		// array is made.
		SectionLib[] bands = new SectionLib[bandCount];
		for (int i = 0; i < bandCount; i++) {
			String band = prefix + "/" + (i + 1);
			SectionLib section = new SectionLib(i, this);
			section.setType(register(channel, channel.context.metering.createIntWith(band + "/type", 0, channel.style.getParam("eqType"))));
			section.setFrequency(register(channel, channel.context.metering.createFloat(band + "/f", channel.style.frequencyScale)));
			section.setGain(register(channel, channel.context.metering.createFloat(band + "/g", channel.style.gainRange)));
			section.setQ(register(channel, channel.context.metering.createFloat(band + "/q", channel.style.eqQ)));
			bands[i] = section;
		}
		setBands(bands);
		// The mode is added after the bands, as an integer from 0 with choices from "eqMode".
		if (withMode) {
			addNamedProperty("mode", register(channel, channel.context.metering.createIntWith(prefix + "/mode", 0, channel.style.getParam("eqMode"))));
		}
	}

	private static <T> Property<T> register(ChannelModule channel, Property<T> property) {
		channel.factory.onChanged(property, channel.channelFlag);
		return property;
	}
}
