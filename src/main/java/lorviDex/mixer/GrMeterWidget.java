/*
 * Defines the channel meter element, which shows a `RangeBar` driven by a single "main" action
 * set. It offers two equal size options and a Layout settings section, and wraps the bar in a
 * `SelectionBinding`.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.binding.SelectionBinding;
import lorviDex.devson.DevsonObject;
import lorviDex.actions2.ActionSet;
import lorviDex.processing.ProcessingContext;
import lorviDex.dimens.Dimens;
import lorviDex.gauge.RangeBar;

public final class GrMeterWidget extends ElementModel
{
	public GrMeterWidget()
	{
		actions.add(new ActionSet("main","Meter",1,new int[] { 0 },new int[] { 4 }));
	}
	
	@Override public final Vec2[] getSizes()
	{
		// Two entries with the same dimensions, each a column eight meter-widths tall.
		return new Vec2[] { new Vec2(Dimens.meterWidth,Dimens.meterWidth*8), new Vec2(Dimens.meterWidth,Dimens.meterWidth*8) };
	}
	@Override public final String getTypeKey()
	{
		return "grMeter";
	}
	@Override public final String getCategory()
	{
		return "Channel";
	}
	/**
	 * Adds only the Layout section; `false` is passed to `addLayout` here, unlike the button and
	 * label, which pass `true`.
	 */
	@Override public final ItemList buildSettings(DevsonObject m)
	{
		ItemList settings=super.buildSettings(m);
		{
			MenuBuilder layoutSection=new MenuBuilder("Layout");
			addLayout(layoutSection,m,false);
			settings.add(layoutSection);
		}
		return settings;
	}
	
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		// The bar is built with `ProcessingContext.ACTIVE`, then bound through a
		// `SelectionBinding`.
		RangeBar w=new RangeBar(context,ProcessingContext.ACTIVE);
		return new SelectionBinding(context,this,w);
	}
	
	@Override public final String getDisplayName()
	{
		return "Gr Meter";
	}
}
