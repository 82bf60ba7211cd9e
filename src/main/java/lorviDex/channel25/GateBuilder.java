/*
 * Builds the gate section: a bypass switch defaulting to false, plus threshold, depth, attack,
 * hold and release float controls. Each is keyed ".gate.*" under the base prefix and ranged by a
 * gate field of channelInput.
 */
package lorviDex.channel25;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;

public final class GateBuilder
extends
TypedFactoryChannel
<  GateEffect, ChannelStripFactory>
{
	public GateBuilder(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	public
	GateEffect buildGate()
	{
		final GateEffect effect = new GateEffect();

		effect.setEnabled(

			new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".gate.bypass"
					, false) ));

		effect.setThreshold(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".gate.thresh"
				, channelInput.gateThreshold ) );

		// Key and setter names differ here: the property stored as ".gate.depth" feeds setRange,
		// so searching for either name finds only one side.
		effect.setRange(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".gate.depth"
				, channelInput.gateRange ) );

		effect.setAttack(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".gate.attack"
				, channelInput.gateAttack ) );

		effect.setHold(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".gate.hold"
				, channelInput.gateHold ) );

		effect.setRelease(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".gate.release"
				, channelInput.gateRelease ) );

		return effect;
	}
}
