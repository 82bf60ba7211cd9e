/*
 * Describes a general-purpose selection element that fills one cell and offers a Layout settings
 * group. The constructor registers a single "main" action set titled Main. Its view is a
 * DefaultSelector wrapped in a ListBinding.
 */
package lorviDex.mixer;

import lorviDex.actions2.ActionSet;
import lorviDex.devson.DevsonObject;
import lorviDex.geom.Vec2;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.selector.DefaultSelector;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.binding.ListBinding;

public final class SelectionElement extends ElementModel
{
	public SelectionElement()
	{
		label = "[label]";
		actions.add( new ActionSet( "main",
			"Main", 1,
			new int[] { 4 }, new int[] { 2 } ) );
	}

	@Override
	public final String getTypeKey()
	{
		return "spn";
	}

	@Override
	public final String getDisplayName()
	{
		return "Selection";
	}

	@Override public String getCategory() {
		return "General";
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2( Metrics.cellWidth, Metrics.cellHeight ) };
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
		var sel = new DefaultSelector( data );
		// A ListBinding is returned as the element view here, in place of a plain ElementView.
		return new ListBinding( data, this, sel );
	}
}
