package lorviDex.strips;

import lorviDex.bus.BusDevice;
import lorviDex.control.Controllable;
import lorviDex.datamodel.ContainerNode;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.wrap.OwnerContext;

/**
 * The gate meter section of a bus device's input channel: the section that the channel shows
 * switched by its mode, bound to the channel's "gate/mode" parameter (0 until the console reports
 * another).
 */
public class ControllableBinding extends ContainerNode implements Controllable {
	private final Property<Integer> mode;

	public ControllableBinding(ModuleBase<BusDevice, OwnerContext> builder) {
		// The mode reads 0 until the console reports a value.
		mode = builder.context.metering.createInt(builder.owner.paramKey("gate/mode"), 0);
		// The mode is registered before it is handed to the section.
		builder.factory.register(mode);
		// getMode returns this same property.
		setMode(mode);
	}

	@Override
	public Property<Integer> getMode() {
		return mode;
	}
}
