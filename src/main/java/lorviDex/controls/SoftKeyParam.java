/*
 * Binds a toggle to the selected flag of one soft key found in the console's SoftKeyBank.
 * softKeyIndex picks the key and is stored under "sfk". start resolves the index to the key's
 * Option, stop drops that reference, and getLabel uses the key's title while it is held. Without a
 * bank, start binds nothing and createBuffer adds no soft-key choices.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.group.Options.Option;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;
import lorviDex.softkey.SoftKeyBank;

public final class SoftKeyParam extends ControlItem
{
	/**
	 * readProperties uses the current value as its default, so an index advanced by reset is kept
	 * when "sfk" is absent.
	 */
	public int softKeyIndex;
	private Option softKey;

	public SoftKeyParam( final MixContext context )
	{
		super( "softKeys", context );
	}

	@Override
	public final void reset()
	{
		// Each reset moves to the next key, for example from index 0 to 1.
		softKeyIndex++;
	}

	@Override
	public final String getLabel()
	{
		// Before start or after stop this falls back to a one-based number, so index 0 reads "Soft
		// Key 1".
		if( softKey == null )
			return "Soft Key "+(softKeyIndex+1);

		return (String)softKey.getTitle().getValue();
	}

	@Override
	public final void start()
	{
		final ConsoleBase wt;
		wt = context.getConsole();

		final SoftKeyBank bank;
		bank = wt.timer.find( SoftKeyBank.class );
		if( bank == null )
			return;

		// An index outside the bank leaves no control bound and skips super.start.
		if( (softKeyIndex >= 0) && (softKeyIndex < bank.softKeys.length) )
		{
			softKey = bank.softKeys[ softKeyIndex ];

			final Property<Boolean> selected;
			selected = softKey.getSelected();

			final ToggleControl e;
			e = new ToggleControl( this );
			control = e;
			e.bind( selected );

			super.start();
		}
	}

	@Override
	public final void stop()
	{
		softKey = null;
		super.stop();
	}

	@Override
	public final ItemList<ActionNode> createBuffer()
	{
		final ItemList<ActionNode> list;
		list = super.createBuffer();

		final ActionNode macro;
		macro = ActionNode.create( "Soft Key" ).setKey( "sfk" );

		final ConsoleBase wt;
		wt = context.getConsole();

		final SoftKeyBank bank;
		bank = wt.timer.find( SoftKeyBank.class );
		if( bank == null )
		{
			return list;
		}

		for( int count = 0; count < bank.softKeys.length; count++ )
		{
			final Option key;
			key = bank.softKeys[ count ];

			final ActionNode node;
			node = ActionNode.create( key.getTitle().getValue() );
			node.setValue( Integer.valueOf( count ) ).seq( 1 );
			macro.addChild( node );
		}

		list.add( macro );
		return list;
	}

	@Override
	public final void readProperties( final DevsonObject paras )
	{
		softKeyIndex = paras.getInt( "sfk", softKeyIndex );
	}

	@Override
	public final void onItemRemoved( final DevsonObject dans )
	{
		dans.putInt( "sfk", softKeyIndex );
	}
}
