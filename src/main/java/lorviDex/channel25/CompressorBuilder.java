/*
 * Builds the compressor section from a bypass switch and five float controls. Each control is
 * keyed as prefixes.basePrefix() plus a ".comp." suffix and ranged by the matching field of
 * channelInput.
 */
package lorviDex.channel25;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.model2.FloatValue;

public final class CompressorBuilder
extends
TypedFactoryChannel
<  DynamicsControls, ChannelStripFactory>
{
	public CompressorBuilder(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	public
	DynamicsControls buildCompressor()
	{
		final DynamicsControls effect = new DynamicsControls();
		// The gain-reduction value is a bare FloatValue with no key or range, unlike the settings
		// below.
		effect.gainReduction = new FloatValue();

		// Bypass starts false and is wrapped in MuteParamControl, not passed in as a plain boolean
		// control.
		effect.setEnabled(

			new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".comp.bypass"
					, false) ));

		effect.setThreshold(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".comp.thresh"
				, channelInput.threshold ) );

		effect.setRatio(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".comp.ratio"
				, channelInput.ratio ) );

		effect.setGain(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".comp.gain"
				, channelInput.gain ) );

		effect.setAttack(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".comp.attack"
				, channelInput.attack ) );

		effect.setRelease(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".comp.release"
				, channelInput.release ) );

		return effect;
	}
}
