package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * The gate of a channel of the path-addressed consoles, under "&lt;channel path&gt;/gate" (see
 * {@link BusChannelFactory#pathOf}): on switch, threshold, range, attack, hold and release, in the
 * console's gate ranges.
 */
public final class GateEffectBuilder<T extends NodeBuilder<?>> extends TypedFactoryChannel<GateEffect, T> {

	public GateEffectBuilder(T channel) {
		super(channel);
	}

	/**
	 * Makes a new gate on every call. The on switch starts off, and every other control takes its
	 * range from the matching gate field of channelInput.
	 */
	public GateEffect build() {
		String prefix = BusChannelFactory.pathOf(factory) + "/gate";
		GateEffect gate = new GateEffect();
		gate.setEnabled(createBoolControl(prefix + "/on", false));
		gate.setThreshold(createFloatControl(prefix + "/threshold", channelInput.gateThreshold));
		gate.setRange(createFloatControl(prefix + "/range", channelInput.gateRange));
		gate.setAttack(createFloatControl(prefix + "/attack", channelInput.gateAttack));
		gate.setHold(createFloatControl(prefix + "/hold", channelInput.gateHold));
		gate.setRelease(createFloatControl(prefix + "/release", channelInput.gateRelease));
		return gate;
	}
}
