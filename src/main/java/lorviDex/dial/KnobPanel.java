/*
 * KnobPanel stacks a name label above a Knob in a single column; the name comes from the bound
 * value's type.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public final class KnobPanel extends BaseWidget {
	private final TextLabel nameView=new TextLabel(context,"");
	private final Knob knob = new Knob(context);
	
	public KnobPanel(Context context) {
		super(context);
		addWidget(nameView);
		addWidget(knob);
		// The panel's size hint copies the knob's hint as it stands at construction.
		sizeHint.set(knob.getSizeHint());
	}
	
	public final void bindValue(Property<Float> value) {
		knob.bindProperty(value);
		Choices c;
		// When the value has no type, the previous name stays in place.
		if ((c = value.getValueType())!=null)
			nameView.setText(c.getName());
	}

	@Override
	public final void layout(float x, float y, float w, float h) {
		// A new column layout is built on every call and placed over the given box.
		LinearLayout column = new FlexLayout(0, 0.0f);
		column.addChild(nameView);
		column.addChild(knob);
		column.build().place(x, y, w, h);
	}
}
