/*
 * Binds a control to one property of a signal-generator panel picked from the console's extra
 * panels. idx chooses the panel and valKind chooses the property: "on" binds a toggle to the
 * panel's enabled flag, "lvl" binds a float control to its scale, and "freq" binds a float control
 * to the weight of its first option. Both settings are stored under "idx" and "val". createBuffer
 * offers one idx choice per panel plus the three val choices.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.control.FloatControl;
import lorviDex.control.NullControl;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.group.Settings;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;

public final class SigGenParam extends ControlItem
{
	private int idx;
	/**
	 * Any other stored kind matches no branch in start, so no control is bound there.
	 */
	private String valKind = "on"; // on, lvl, freq

	public SigGenParam( final MixContext context )
	{
		super( "sigGen", context );
	}

	@Override
	public final String getLabel()
	{
		// Shown one-based, so idx 0 reads "SigGen 1".
		return "SigGen "+(idx+1);
	}

	@Override
	public final void start()
	{
		final ConsoleBase console = context.getConsole();
		final Settings module[] = console.getExtraPanels();

		// An index outside the panel array gives a NullControl and skips super.start.
		if( (idx >= 0) && (idx < module.length) )
		{
			final Settings sigGen = module[ idx ];

			if( "on".equals( valKind ) )
			{
				final Property<Boolean> enabled;
				enabled = sigGen.getEnabled();

				// A panel lacking the chosen property also gets a NullControl, and the early
				// return skips super.start.
				if( enabled == null )
				{
					control = NullControl.INSTANCE;
					return;
				}

				final ToggleControl e;
				e = new ToggleControl( this );
				e.bind( enabled );
				control = e;
			}

			if( "lvl".equals( valKind ) )
			{
				final Property<Float> level;
				level = sigGen.getScale();

				if( level == null )
				{
					control = NullControl.INSTANCE;
					return;
				}

				final FloatControl e;
				e = new FloatControl( this );
				e.bind( level );
				control = e;
			}

			if( "freq".equals( valKind ) )
			{
				final Property<Float> value;
				// Frequency is read from the first entry of getOptions, so the panel needs at
				// least one option.
				value = sigGen.getOptions()[ 0 ].getWeight();

				if( value == null )
				{
					control = NullControl.INSTANCE;
					return;
				}

				final FloatControl e;
				e = new FloatControl( this );
				e.bind( value );
				control = e;
			}

			super.start();
		}
		else
			control = NullControl.INSTANCE;
	}

	@Override
	public final ItemList<ActionNode> createBuffer()
	{
		final ItemList<ActionNode> list;
		list = super.createBuffer();

		final ActionNode sigGen;
		sigGen = ActionNode.create( "Sig Gen" ).setKey( "idx" );

		final ConsoleBase console = context.getConsole();
		final Settings module[] = console.getExtraPanels();

		// The choices follow the panel count at the time the buffer is built.
		for( int count = 0; count < module.length; count++ )
		{
			final ActionNode node;
			node = ActionNode.create( String.valueOf( count+1 ) );
			node.setValue( Integer.valueOf( count ) ).seq( 0 );
			sigGen.addChild( node );
		}

		list.add( sigGen );

		final ActionNode value;
		value = ActionNode.create( "Value" ).setKey( "val" );

		ActionNode node;
		node = ActionNode.create( "Freq" ).setValue( "freq" );
		node.seq( 2 );
		value.addChild( node );

		node = ActionNode.create( "Level" ).setValue( "lvl" );
		node.seq( 2 );
		value.addChild( node );

		node = ActionNode.create( "On" ).setValue( "on" );
		node.seq( 1 );
		value.addChild( node );

		list.add( value );
		return list;
	}

	@Override
	public final void readProperties( final DevsonObject dans )
	{
		// Missing keys fall back to the first panel and its on/off switch.
		idx = dans.getInt( "idx", 0 );
		valKind = dans.getString( "val", "on" );
	}

	@Override
	public final void onItemRemoved( final DevsonObject dans )
	{
		dans.putInt( "idx", idx );
		dans.putString( "val", valKind );
	}
}
