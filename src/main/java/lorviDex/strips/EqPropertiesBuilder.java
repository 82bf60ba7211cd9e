package lorviDex.strips;

import java.util.ArrayList;
import java.util.List;

import lorviDex.bus.BusDevice;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.wrap.OwnerContext;

/**
 * The graphic EQ of a bus device's mix channel: its on switch and one gain per third-octave band
 * (the device's 31 bands, see {@link BusDevice#getChannelCount()}), under the channel's
 * "geq/on" and "geq/&lt;band&gt;" parameters (bands from 1), over the console's EQ gain range.
 */
public class EqPropertiesBuilder extends GraphicEqModel {

	public EqPropertiesBuilder(ModuleBase<BusDevice, OwnerContext> builder) {
		super(GraphicEqModel.frequencies);
		OwnerContext owner = builder.owner;
		Property<Boolean> on = builder.context.metering.createBoolean(owner.paramKey("geq/on"), false);
		// The on switch is registered before it is bound.
		builder.factory.register(on);
		bindOnSwitch(on);
		List<Property<Float>> gains = new ArrayList<>();
		// One gain per band the base model was built with; band 0 gets the key "geq/1".
		for (int i = 0; i < bands.length; i++) {
			Property<Float> gain = builder.context.metering.createFloat(owner.paramKey("geq/" + (i + 1)), builder.style.gainRange);
			builder.factory.register(gain);
			gains.add(gain);
		}
		// The gains list is always exactly as long as bands.
		setGains(gains);
	}
}
