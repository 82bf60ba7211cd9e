package lorviDex.strips;

import lorviDex.band.InputView;
import lorviDex.bus.BusDevice;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.wrap.OwnerContext;

/**
 * The parametric EQ of a bus device's channel: its on switch and its bands (frequency, gain and
 * width each) under the channel's "eq/..." parameters, over the console's EQ ranges. Nothing in
 * the tree gives the console's band count, so it has the four bands the sibling bus channels'
 * EQ has.
 */
public class InputViewBuilder extends InputView {
	/** Number of bands. */
	private static final int BANDS = 4;

	public InputViewBuilder(ModuleBase<BusDevice, OwnerContext> builder) {
		super(builder);
		OwnerContext owner = builder.owner;
		bindOnSwitch(register(builder, builder.context.metering.createBoolean(owner.paramKey("eq/on"), false)));
		SectionLib[] bands = new SectionLib[BANDS];
		for (int i = 0; i < bands.length; i++) {
			// Bands are numbered from 1 in the parameter names: "eq/1/freq" is the first band's.
			String band = "eq/" + (i + 1) + "/";
			SectionLib section = new SectionLib(i, this);
			section.setFrequency(register(builder, builder.context.metering.createFloat(owner.paramKey(band + "freq"), builder.style.frequencyScale)));
			section.setGain(register(builder, builder.context.metering.createFloat(owner.paramKey(band + "gain"), builder.style.gainRange)));
			section.setQ(register(builder, builder.context.metering.createFloat(owner.paramKey(band + "q"), builder.style.eqQ)));
			bands[i] = section;
		}
		setBands(bands);
		setSelection(null);
	}

	private static <T> Property<T> register(ModuleBase<BusDevice, OwnerContext> builder, Property<T> property) {
		builder.factory.register(property);
		return property;
	}
}
