package lorviDex.strips;

import lorviDex.bus.BusDevice;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.modules.ModuleBase;
import lorviDex.wrap.OwnerContext;

/**
 * Builds the compressor of a bus device's channel: on switch, threshold, ratio, attack, release
 * and make-up gain under the channel's "dyn/..." parameters, over the console's compressor ranges.
 */
public class DynamicsBuilder extends TypedFactoryChannel<DynamicsControls, ModuleBase<BusDevice, OwnerContext>> {

	public DynamicsBuilder(ModuleBase<BusDevice, OwnerContext> builder) {
		super(builder);
	}

	/**
	 * Each call builds a new DynamicsControls; every key is under the channel's owner.
	 */
	public DynamicsControls create() {
		OwnerContext owner = factory.owner;
		DynamicsControls dynamics = new DynamicsControls();
		// The compressor is off until the console reports otherwise.
		dynamics.setEnabled(createBoolControl(owner.paramKey("dyn/on"), false));
		// Each control takes its range from the channel input's matching range.
		dynamics.setThreshold(createFloatControl(owner.paramKey("dyn/thr"), channelInput.threshold));
		dynamics.setRatio(createFloatControl(owner.paramKey("dyn/ratio"), channelInput.ratio));
		dynamics.setAttack(createFloatControl(owner.paramKey("dyn/attack"), channelInput.attack));
		dynamics.setRelease(createFloatControl(owner.paramKey("dyn/release"), channelInput.release));
		dynamics.setGain(createFloatControl(owner.paramKey("dyn/gain"), channelInput.gain));
		return dynamics;
	}
}
