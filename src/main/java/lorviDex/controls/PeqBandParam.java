/*
 * Drives the parametric-EQ band selection from one control that acts as a "previous", "next" or
 * fixed-band button, chosen by mode. start subscribes to the shared band and channel selection
 * properties, and stop unsubscribes and clears them, so toggle and isOn work only between those
 * calls. A press reaches toggle through handleValue and writes a new band index to the shared
 * property. Any change to band or channel then comes back through dataChanged to refresh the
 * control.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.control.BaseControl;
import lorviDex.devson.DevsonObject;
import lorviDex.document.EqProperties;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;

public final class PeqBandParam extends Parameter2 implements DataListener
{
	// mode: -2 prev, -1 next, 0+ band
	private int mode = -1;

	private Property<Integer> bandIndex;
	private Property<Integer> channelIndex;

	public PeqBandParam( final MixContext context )
	{
		super( "CurrentPeqBand", context );
	}

	@Override
	public final float getNormalized()
	{
		return 0F;
	}

	@Override
	public final void setNormalized( final float normalized,
		final Object source )
	{
		;
	}

	@Override
	public final String getLabel()
	{
		if( mode == -1 )
			return "Next band";

		if( mode == -2 )
			return "Prev band";

		// Bands are shown one-based, so mode 2 reads "Band 3".
		return new StringBuilder( "Band " ).append( mode + 1 ).toString();
	}

	@Override
	public final String getValueText()
	{
		return BaseControl.onOffText( isOn() );
	}

	@Override
	public final boolean isOn()
	{
		// Previous and next buttons are never on; a band button is on only while the selected band
		// equals its mode.
		if( mode >= 0 )
		{
			if( bandIndex.getValue().intValue() == mode )
				return true;
		}

		return false;
	}

	@Override
	public final void start()
	{
		final MixSelection selection = context.getSelection();
		bandIndex = selection.peq;
		bandIndex.addListener( this );
		channelIndex = selection.channel;
		channelIndex.addListener( this );
		super.start();
	}

	@Override
	public final void stop()
	{
		if( bandIndex != null )
		{
			bandIndex.removeListener( this );
			bandIndex = null;
		}

		if( channelIndex != null )
		{
			channelIndex.removeListener( this );
			channelIndex = null;
		}

		super.stop();
	}

	@Override
	public final void toggle( final Object groupee )
	{
		final int selected = channelIndex.getValue().intValue();
		final ConsoleBase console = context.getConsole();

		// A channel index outside the console's channel array leaves the band selection unchanged.
		if( (selected >= 0) && (selected < console.channels.length) )
		{
			final Channel channel = console.channels[ selected ];

			final EqProperties eq;
			final int bandCount;

			// Channels without an eq1 fall back to eight bands, the same count createBuffer
			// offers.
			if( (eq = channel.eq1) != null )
				bandCount = eq.getBands().length;
			else
				bandCount = 8;

			if( mode == -1 )
			{
				// next
				final int index = bandIndex.getValue().intValue()+1;

				// Wraps around: with eight bands, next from index 7 gives 8, which resets to 0.
				if( index >= bandCount )
				{
					bandIndex.setValue( Integer.valueOf( 0 ), this );
					return;
				}

				bandIndex.setValue( Integer.valueOf( index ), this );
				return;
			}

			if( mode == -2 )
			{
				// prev
				final int index = bandIndex.getValue().intValue()-1;

				// Wraps the other way: prev from index 0 gives -1, which becomes bandCount-1, for
				// example 7 with eight bands.
				if( index < 0 )
				{
					bandIndex.setValue( Integer.valueOf( bandCount-1 ), this );
					return;
				}

				bandIndex.setValue( Integer.valueOf( index ), this );
				return;
			}

			// select, limited to the last band
			final int index = Math.min( mode, bandCount-1 );

			bandIndex.setValue( Integer.valueOf( index ), this );
		}
	}

	@Override
	public final void dataChanged( final Object newValue,
		final Object origin )
	{
		final Integer newInt = (Integer)newValue;
		// Any change of band or channel, from this control or elsewhere, refreshes the control;
		// the new value itself is not used.
		changeValue( true, true, origin, 0 );
	}

	@Override
	public final ItemList<ActionNode> createBuffer()
	{
		final ItemList<ActionNode> list;
		list = super.createBuffer();

		final ActionNode peq;
		peq = ActionNode.create( "PEQ band" ).setKey( "mode" );

			ActionNode node;
			node = ActionNode.create( "Select previous" );
			node.setValue( Integer.valueOf( -2 ) ).seq( 1 );
			peq.addChild( node );

			node = ActionNode.create( "Select next" );
			node.setValue( Integer.valueOf( -1 ) ).seq( 1 );
			peq.addChild( node );

			for( int count = 0; count < 8; count++ )
			{
				final String name;
				name = new StringBuilder( "Select band " )
					.append( count+1 ).toString();

				node = ActionNode.create( name );
				node.setValue( Integer.valueOf( count ) ).seq( 1 );
				peq.addChild( node );
			}

		list.add( peq );
		return list;
	}

	@Override
	public final boolean handleValue( boolean changed,
		final Object source )
	{
		// Only a changed value moves the band selection through toggle.
		if( changed )
			toggle( this );

		return false;
	}

	@Override
	public final void onItemRemoved( final DevsonObject dans )
	{
		dans.putInt( "mode", mode );
	}

	@Override
	public final void step( final int sign )
	{
		;
	}

	@Override
	public final void readProperties( final DevsonObject dans )
	{
		mode = dans.getInt( "mode", -1 );
	}
}
