/*
 * Builds a four-band equalizer: a global bypass, then per band gain, frequency, Q, bypass and a
 * filter-type choice. All band keys take the form ".eq.bN.*" under the base prefix, and the bands
 * are handed to the node as one array at the end.
 */
package lorviDex.channel25;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.controls.ChoiceParamControl;
import lorviDex.observe.Property;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.items.ListItem;

public final class EqualizerBuilder
extends
TypedFactoryChannel
<  InputView, ChannelStripFactory>
{
	private static final
	String [] filterTypes =
		{ "hpf", "lsh", "bell", "hsh", "lpf" };

	public EqualizerBuilder(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	public
	InputView buildEqualizer()
	{
		// Sized by eqLayout, while exactly four bands are built below.
		final InputView filterNode = new InputView(
			channelInput.eqLayout );

		filterNode.bindOnSwitch(

			new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.bypass"
					, false) ));


		final SectionLib[] bands
			= new SectionLib [4];

		int i = 0, max = bands.length;
		SectionLib band;

		while ( i < max )
		{
			// band keys are numbered from 1
			band = new SectionLib(i++, filterNode );

			// i was already incremented when the band was built, so on the first pass the band
			// holds index 0 while its keys read b1. On the last pass it holds 3 and its keys read
			// b4.
			band.setGain(

				this.createFloatControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.b" + i + ".gain", channelInput.gainRange));

			band.setFrequency(

				this.createFloatControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.b" + i + ".freq", channelInput.frequencyScale));

			band.setQ(

				this.createFloatControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.b" + i + ".q"
					, channelInput.eqQ));

			band.setEnabled(

				new MuteParamControl(
				this.createBoolControl(
					this.factory.prefixes.basePrefix()
					+ ".eq.b" + i + ".bypass"
					, false) ));

			// The type defaults to filterTypes[2], "bell", with an empty item list. Unlike the
			// controls above, it is registered with automation here by hand.
			final Property < String > type =

				this.paramFactory

				.createString(
					this.factory.prefixes.basePrefix()
					+ ".eq.b" + i + ".type"
					, filterTypes[ 2 ]
					, new ListItem[0]
					);

			this.automation.register ( type );

			band.setType(

				new ChoiceParamControl (
					type
					, filterTypes
					, channelInput
					.getParam ( "pT" )));

			// i - 1 undoes the early increment, so slots 0 to 3 fill in order.
			bands[i - 1] = band;
		}

		filterNode.setBands( bands );
		return filterNode;
	}
}
