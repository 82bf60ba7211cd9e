/*
 * Builds a strip's send group: a fader and mute, an optional submask when slot 2 is present, and
 * one send per channel of every route in spec.routes. Routes whose target type is 5 are switched
 * on through submask bits. All other routes get their own level and mute, keyed by
 * prefixes.labelFor. Every property created here is registered with automation.
 */
package lorviDex.channel25;

import lorviDex.bindings.BitBinding;
import lorviDex.bindings.MuteParamControl;
import lorviDex.buses.BusRoute;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

public final class MixerBuilder
extends
AbstractChannelFactory
< ChannelStripFactory >
{
	public
	MixerBuilder(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	@Override
	public final
	ChannelParamGroup createSend()
	{
		final ChannelParamGroup                         mixer  = new ChannelParamGroup();

		// The fader defaults to 0.0f within the channelInput.level range, the same range the sends
		// use.
		final Property<Float> defaultMix = this.paramFactory

			.createFloatWith(
				this.factory.prefixes.basePrefix()
				+ ".mix"
				, 0.0f
				, channelInput.level );

		mixer.setFader( defaultMix );
		this.automation.register( defaultMix );

		Property<Boolean> mute =

			this.paramFactory

			.createBoolean(
				this.factory.prefixes.basePrefix()
				+ ".mute"
				, false );

		mixer.setOn(

			new MuteParamControl(
				mute ) );

		this.automation.register( mute );


		// Stays null without slot 2; a kind 5 bus then gets no send.
		Property<Integer> mirror = null;
		final List<SendParam> sends = new ArrayList<>();

		if(
			this.factory.hasSlot ( 2 ))
		{
			mirror =

				this.paramFactory

				.createInt(
					this.factory.prefixes.basePrefix()
					+ ".submask"
					, 0 );

			this.automation.register( mirror );

			mixer.setSubmask(

				new BitBinding(
					mirror, 1 ));
		}


		for (final BusRoute bus:
			this.factory.spec.routes)
		{
			// Sends take the target's channel index, from the route's first channel on.
			for (int i = 0; i < bus.getWidth(); i++)
			{
				// For example, a target offset of 8, a route offset of 2 and a width of 2 give
				// sends 10 and 11.
				final SendParam send =

					new SendParam(
						bus.target.offset + bus.getOffset() + i
					);

				final int kind =

					bus.target.type;

				switch (kind)
				{
				case 5:
					// Slot 2 gates the submask and its sends: no submask, no send
					if (mirror == null)
						break;
					// bit 0 of the submask belongs to the channel itself
					send.setOn(

						new BitBinding(
							mirror, 1 << (i + 1)));

					// Channel i of the route uses the mask 1 << (i + 1), so width 3 gives masks 2,
					// 4 and 8. These sends get no level property.
					sends.add (send);

					break ;

				default :

					// Each send's level and mute keys hang off labelFor(target, i), not off the
					// base prefix.
					final String prefix =

						this.factory.prefixes.labelFor(
							bus.target, i )
						;

					Property<Float> level = this.paramFactory

						.createFloatWith(
							prefix + ".value",
							0.0f,
							channelInput.level );

					send.setLevel ( level );
					this.automation.register( level );

					Property<Boolean> state = this.paramFactory

						.createBoolean(
							prefix + ".mute"
							, false ) ;

					send.setOn(

						new MuteParamControl(
							state ));

					this.automation.register( state );
					sends.add (send);

					break;
				}
			}
		}

		// The array keeps route order, then channel order, and leaves out sends skipped for a
		// missing submask.
		mixer.sends = sends.toArray( new SendParam[0] );

		return mixer;
	}
}
