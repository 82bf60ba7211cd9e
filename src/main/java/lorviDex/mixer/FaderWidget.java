/*
 * Defines the fader element: it adds three color action sets, sizes the fader three times taller
 * than wide, and shows a `Fader` through a `ColorPickerBinding`.
 */
package lorviDex.mixer;

import lorviDex.element.ElementView;
import lorviDex.binding.ColorPickerBinding;
import lorviDex.actions2.ActionSet;
import lorviDex.geom.Vec2;
import lorviDex.fader.Fader;
import lorviDex.app.Context;
import lorviDex.dimens.Dimens;

public final class FaderWidget extends RatioModuleBase
{
	public FaderWidget()
	{
		actions.add(new ActionSet("slotColor","Slot Color",1,new int[] { 0 },new int[] { 1 }));
		actions.add(new ActionSet("knobColor","Knob Color",1,new int[] { 0 },new int[] { 1 }));
		actions.add(new ActionSet("knobLineColor","Knob Line Color",1,new int[] { 0 },new int[] { 1 }));
		// Overrides `sizes` on whichever set is first in `actions`; that is "slotColor" only if
		// the base constructor added no sets.
		actions.get(0).sizes=new int[] { 2 };
		template="[label]";
	}
	@Override public final String getDisplayName()
	{
		return "Fader";
	}
	
	/**
	 * The height is three widths; for example, a width of 40 gives a 40 by 120 size.
	 */
	@Override public final Vec2[] getSizes()
	{
		float w=Dimens.faderWidth;
		return new Vec2[] { new Vec2(w,w*3) };
	}
	@Override public final String getTypeKey()
	{
		return "fader";
	}
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		Fader fader=new Fader(context);
		return new ColorPickerBinding(context,this,fader);
	}
}
