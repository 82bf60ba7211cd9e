/*
 * Builds the input filter section: an invert switch, a trim control, and a high-pass and low-pass
 * pair whose frequencies and bypass switches are keyed under the base prefix.
 */
package lorviDex.channel25;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;

public final class FilterBuilder
extends
TypedFactoryChannel
< DefaultSlot, ChannelStripFactory>
{
	public FilterBuilder(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	public
	DefaultSlot buildFilter()
	{
		final DefaultSlot filterNode = new DefaultSlot();
		filterNode.setInvert(
			this.createBoolControl(
				this.factory.prefixes.basePrefix()
				+ ".invert", false));

		filterNode.setTrim(

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".trim"
				, channelInput.trim ) );

		final SectionLib hpf = new SectionLib.HighPass ();

		hpf.setFrequency (

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".eq.hp.freq"
				, channelInput.lowCutFreq ) );

		// Both filter bypass switches default to true, while invert and the other sections' bypass
		// switches default to false.
		hpf.setEnabled(

			new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.hp.bypass"
					, true) ));

		final SectionLib lpf = new SectionLib.LowPass ();

		// The low-pass range is looked up by name through getParam instead of a typed field of
		// channelInput.
		lpf.setFrequency (

			this.createFloatControl(
				this.factory.prefixes.basePrefix()
				+ ".eq.lp.freq"
				, channelInput
				.getParam( "hcF" ))
		);

		lpf.setEnabled(

			new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.lp.bypass"
					, true) ));

		// High-pass comes first in the array and low-pass second.
		filterNode.setFilters (

			new SectionNode [] { hpf, lpf } );

		return filterNode;
	}
}
