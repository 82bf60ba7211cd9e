/*
 * Describes the mixer sidebar element, which offers a Layout settings group and two sizes. One
 * size is a vertical strip one cell wide and five tall, the other a horizontal strip five cells
 * wide and one tall. Its view is a SidebarView over the MixService root module.
 */
package lorviDex.mixer;

import lorviDex.devson.DevsonObject;
import lorviDex.geom.Vec2;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.sends.SidebarView;
import lorviDex.mix2.MixService;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class SidebarElement extends ElementModel
{

	public SidebarElement()
	{
		label = "";
	}

	@Override
	public final String getTypeKey()
	{
		return "sofBar";
	}

	@Override
	public final String getDisplayName()
	{
		return "Sidebar";
	}

	@Override public String getCategory()
	{
		return "Mixer";
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2( Metrics.cellWidth, Metrics.cellHeight*5 ),
				new Vec2( Metrics.cellWidth * 5, Metrics.cellHeight ) };
	}

	@Override
	public final ItemList buildSettings( DevsonObject data )
	{
		var items = super.buildSettings( data );
		var grp = new MenuBuilder( "Layout" );
		
		addLayout(grp, data, false );
		
		items.add( grp );
		return items;
	}

	@Override
	public final ElementView<?,?> createView( Context data, boolean isInInspector )
	{
		// The cast expects the service to be a MixService; any other type throws
		// ClassCastException.
		var host = (MixService) service;
		
		var settings = host.globalSettings.appSettings;
		
		var grp = new SidebarView( data, host.rootModule );
		// The view is bound to the two enable settings read from the application settings.
		grp.bind( settings.getMeEnable(), settings.getFfEnable() );

		return new ElementView<>( data, this, grp );
	}
}
