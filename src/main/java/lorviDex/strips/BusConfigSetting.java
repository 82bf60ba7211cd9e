package lorviDex.strips;

import lorviDex.bus.BusDevice;
import lorviDex.busconfig.BusSettings;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.specs.PropertySpec;
import lorviDex.wrap.OwnerContext;

/**
 * The "busCfg" group of a mix channel of a bus device: the bus config value (how the bus takes its
 * sources, see {@link BusSettings#mode}) under the channel's "busCfg" parameter, and the device
 * whose mixes name the routes. Nothing reports the routes feeding the bus, so it has none (an
 * empty list).
 */
public class BusConfigSetting extends BusSettings {
	/** The bus config value the channel's nodes follow: the mode of the bus. */
	public final Property<Integer> busValue;

	public BusConfigSetting(ModuleBase<BusDevice, OwnerContext> builder) {
		super(register(builder, builder.context.metering.createInt(builder.owner.paramKey("busCfg"), 0)), new Route[0], builder.context);
		busValue = mode;
		addNamedProperty("mode", mode);
	}

	private static <T> Property<T> register(ModuleBase<BusDevice, OwnerContext> builder, Property<T> property) {
		builder.factory.register(property);
		return property;
	}

	/** The description of the group (its key, label and kind), as the builder sets it up. */
	public final PropertySpec getSpec() {
		return getProperty();
	}
}
