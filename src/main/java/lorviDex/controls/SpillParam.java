/*
 * Exposes spill as a single on/off control: each start binds a new toggle to a fresh SpillProperty
 * built from the root module, console and mix selection. It keeps no settings of its own, so
 * saving and loading do nothing.
 */
package lorviDex.controls;

import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;
import lorviDex.spill.SpillProperty;
import lorviDex.track.TrackHost;

public final class SpillParam extends ControlItem
{
	public SpillParam( final MixContext context )
	{
		super( "spill", context );
	}

	@Override
	public final String getLabel()
	{
		return "Spill";
	}

	@Override
	public final void start()
	{
		final TrackHost track = context.getRootModule();
		final MixSelection mixSel = context.getSelection();

		final ToggleControl toggle;
		toggle = new ToggleControl( this );
		control = toggle;
		toggle.bind( new SpillProperty( track,
			context.getConsole(), mixSel ) );

		super.start();
	}

	@Override
	public final void onItemRemoved( final DevsonObject settings )
	{
		;
	}

	@Override
	public final void readProperties( final DevsonObject settings )
	{
		;
	}
}
