package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * The compressor of a channel of the path-addressed consoles, under "&lt;channel path&gt;/dyn"
 * (see {@link BusChannelFactory#pathOf}): on switch, threshold, ratio, gain, attack, hold and
 * release, in the console's compressor ranges.
 */
public final class DynamicsControlsBuilder<T extends NodeBuilder<?>> extends TypedFactoryChannel<DynamicsControls, T> {

	public DynamicsControlsBuilder(T channel) {
		super(channel);
	}

	/**
	 * Makes a new DynamicsControls on every call. Only the on switch has a fixed default (off).
	 * Every other control takes its range from channelInput, and the hold uses compHold.
	 */
	public DynamicsControls build() {
		String prefix = BusChannelFactory.pathOf(factory) + "/dyn";
		DynamicsControls dynamics = new DynamicsControls();
		dynamics.setEnabled(createBoolControl(prefix + "/on", false));
		dynamics.setThreshold(createFloatControl(prefix + "/threshold", channelInput.threshold));
		dynamics.setRatio(createFloatControl(prefix + "/ratio", channelInput.ratio));
		dynamics.setGain(createFloatControl(prefix + "/gain", channelInput.gain));
		dynamics.setAttack(createFloatControl(prefix + "/attack", channelInput.attack));
		dynamics.setHold(createFloatControl(prefix + "/hold", channelInput.compHold));
		dynamics.setRelease(createFloatControl(prefix + "/release", channelInput.release));
		return dynamics;
	}
}
