package lorviDex.strip;

import lorviDex.band.InputView;
import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.control.Controllable;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

/**
 * Builds the parametric EQ of a channel of a path-addressed console under
 * "&lt;channel path&gt;/eq": its on switch and the given number of bands, band 1 at "/eq/1" with
 * type, frequency, gain and Q. The EQ is set on the channel when built. The advanced form adds the
 * EQ mode at "/eq/mode", which the section returned shows and switches on.
 */
public final class EqBuilder extends TypedFactoryChannel<Controllable, ChannelProcessor> {
	private final int bandCount;
	/** Whether the EQ has a mode parameter. */
	public boolean advanced;

	public EqBuilder(ChannelProcessor channel, int bandCount) {
		super(channel);
		this.bandCount = bandCount;
	}

	/**
	 * advanced must be set before this call; setting it afterwards adds no mode.
	 */
	public Controllable build() {
		String prefix = factory.address.getPath() + "/eq";
		InputView eq = new InputView(channelInput.eqLayout);
		// Every parameter passes through register so its changes reach the channel's owner.
		eq.bindOnSwitch(register(paramFactory.createBoolean(prefix + "/on", false)));
		// A bandCount of 0 gives an EQ with no bands, still with its on switch; a negative count
		// throws NegativeArraySizeException.
		SectionLib[] bands = new SectionLib[bandCount];
		for (int i = 0; i < bandCount; i++) {
			// Bands are numbered from 1 in the path: i = 0 is "<prefix>/1", so 4 bands give /eq/1
			// to /eq/4.
			String band = prefix + "/" + (i + 1);
			SectionLib section = new SectionLib(i, eq);
			section.setType(register(paramFactory.createIntWith(band + "/type", 0, channelInput.getParam("eqType"))));
			section.setFrequency(register(paramFactory.createFloat(band + "/f", channelInput.frequencyScale)));
			section.setGain(register(paramFactory.createFloat(band + "/g", channelInput.gainRange)));
			section.setQ(register(paramFactory.createFloat(band + "/q", channelInput.eqQ)));
			bands[i] = section;
		}
		eq.setBands(bands);
		// The EQ is set on the channel here, before the section is returned.
		factory.channel.setEq1(eq);

		// The returned section carries only the mode, and carries none unless advanced is set.
		EqSection section = new EqSection();
		if (advanced) {
			section.setMode(register(paramFactory.createIntWith(prefix + "/mode", 0, channelInput.getParam("eqMode"))));
		}
		return section;
	}

	private <T> Property<T> register(Property<T> property) {
		factory.registry.onChanged(property, factory.owner);
		return property;
	}

	/** The EQ section of the channel as a node with its mode, when it has one. */
	static final class EqSection extends ContainerNode implements Controllable {
		private Property<Integer> mode;

		@Override
		public Property<Integer> getMode() {
			return mode;
		}

		@Override
		public void setMode(Property<Integer> mode) {
			// The field is set before the interface default runs, so getMode already gives the new
			// mode from there on.
			this.mode = mode;
			Controllable.super.setMode(mode);
		}
	}
}
