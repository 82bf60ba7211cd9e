package lorviDex.parts;

import lorviDex.band.InputView;
import lorviDex.builder.NodeBuilder;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

/**
 * The parametric EQ of a channel of the path-addressed consoles, under "&lt;channel path&gt;/eq"
 * (see {@link BusChannelFactory#pathOf}): its on switch, on by default unless the channel's router
 * starts its EQs bypassed, and four bands, band 1 at "/eq/1" with type, frequency, gain and Q.
 * Nothing gives this family's band count, so it is the four bands of a plain channel
 * EQ.
 */
public final class ChannelInputView extends InputView {
	/** The number of bands. */
	public static final int BANDS = 4;

	public ChannelInputView(NodeBuilder<?> channel, boolean bypassed) {
		super(channel);
		String prefix = BusChannelFactory.pathOf(channel) + "/eq";
		bindOnSwitch(register(channel, channel.context.metering.createBoolean(prefix + "/on", !bypassed)));
		SectionLib[] bands = new SectionLib[BANDS];
		for (int i = 0; i < BANDS; i++) {
			String band = prefix + "/" + (i + 1);
			SectionLib section = new SectionLib(i, this);
			section.setType(register(channel, channel.context.metering.createIntWith(band + "/type", 0, channel.style.getParam("eqType"))));
			section.setFrequency(register(channel, channel.context.metering.createFloat(band + "/f", channel.style.frequencyScale)));
			section.setGain(register(channel, channel.context.metering.createFloat(band + "/g", channel.style.gainRange)));
			section.setQ(register(channel, channel.context.metering.createFloat(band + "/q", channel.style.eqQ)));
			bands[i] = section;
		}
		setBands(bands);
	}

	private static <T> Property<T> register(NodeBuilder<?> channel, Property<T> property) {
		channel.factory.register(property);
		return property;
	}
}
