/*
 * Defines the knob element, which shows a `BodyWidget` configured from the ratio settings of
 * `RatioModuleBase` and bound with a `TypedValueBinding`.
 */
package lorviDex.mixer;

import lorviDex.element.ElementView;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.binding.TypedValueBinding;
import lorviDex.dimens.Dimens;
import lorviDex.knobs.BodyWidget;

public class KnobWidget extends RatioModuleBase
{
	public KnobWidget()
	{
		template="[label]";
	}
	@Override public String getTypeKey()
	{
		return "knb";
	}
	@Override public String getDisplayName()
	{
		return "Knob";
	}
	@Override public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Dimens.knobWidth,Dimens.knobHeight) };
	}
	@Override public ElementView<?,?> createView(Context context,boolean canvas)
	{
		BodyWidget w=new BodyWidget(context);
		// Applies the base class's ratio settings to the widget before it is bound.
		w.applySettings(ratioSettings());
		return new TypedValueBinding<>(context,this,w);
	}
}
