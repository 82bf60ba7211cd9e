/*
 * Defines the needle meter element: a `NeedleGauge` bound to the service's console and driven by a
 * single "main" action set through a `ChoiceBinding`. Its sizes and Layout settings match
 * `GrMeterWidget`.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.binding.ChoiceBinding;
import lorviDex.devson.DevsonObject;
import lorviDex.actions2.ActionSet;
import lorviDex.dimens.Dimens;
import lorviDex.gauge.NeedleGauge;

public final class MeterWidget extends ElementModel
{
	public MeterWidget()
	{
		// One "main" set, built with the same arguments as the gain reduction meter's set.
		actions.add(new ActionSet("main","Meter",1,new int[] { 0 },new int[] { 4 }));
	}
	
	@Override public final Vec2[] getSizes()
	{
		// Two identical options, each one meter-width wide and eight tall.
		return new Vec2[] { new Vec2(Dimens.meterWidth,Dimens.meterWidth*8), new Vec2(Dimens.meterWidth,Dimens.meterWidth*8) };
	}
	@Override public final String getTypeKey()
	{
		return "meter";
	}
	@Override public final String getCategory()
	{
		return "Channel";
	}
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
		// The gauge takes the service's console at creation and is wrapped in a `ChoiceBinding`.
		NeedleGauge w=new NeedleGauge(context,service.getConsole());
		return new ChoiceBinding(context,this,w);
	}
	
	@Override public final String getDisplayName()
	{
		return "Meter";
	}
	
}
