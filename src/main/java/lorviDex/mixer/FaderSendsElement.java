/*
 * Describes a mixer element that shows sends on fader buttons. It supplies its type key, display
 * name, category, a single fixed size and a settings menu with a Layout group. Its view wraps a
 * SendFaderRow that is built from the service's root module and its application settings.
 */
package lorviDex.mixer;

import lorviDex.devson.DevsonObject;
import lorviDex.geom.Vec2;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.mixer29.SendFaderRow;
import lorviDex.mix2.MixService;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class FaderSendsElement extends ElementModel
{

	public FaderSendsElement()
	{
		label = "";
	}

	@Override
	public final String getTypeKey()
	{
		return "sofButtonList";
	}

	@Override
	public final String getDisplayName()
	{
		return "Sends on fader buttons";
	}

	@Override public String getCategory() {
		return "Mixer";
	}

	@Override
	public final ItemList buildSettings(DevsonObject data)
	{
		var items = super.buildSettings( data );
		var grp = new MenuBuilder( "Layout" );
		
		addLayout(grp, data, false );
		
		items.add( grp );
		return items;
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2( Metrics.cellWidth * 5, Metrics.rowHeight ) };
	}

	@Override
	public final int getFlags()
	{
		return 1;
	}

	@Override
	public final ElementView<?,?> createView( Context data, boolean isInInspector )
	{
		var host = service.getRootModule();
		// The cast expects the element's service to be a MixService; a service of any other type
		// throws ClassCastException here.
		var settings = ((MixService)service).globalSettings.appSettings;
		var view = new SendFaderRow( data, settings, host );
		return new ElementView<>( data, this, view );
	}
}
