package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A strip of controls side by side, in the order they were added; hidden controls take no room.
 */
public class ControlStrip extends BaseWidget {

	public ControlStrip(Context context) {
		super(context);
	}

	/**
	 * Shows one knob bound to the setting, captioned with the label, in place of the controls
	 * shown before; without a setting the strip is hidden.
	 */
	public void loadFromSetting(lorviDex.observe.Property<Float> setting, String label) {
		// The copy lets removeChild change children while the loop runs.
		for (Widget child : new java.util.ArrayList<>(children)) {
			removeChild(child);
			// Knobs from an earlier call are disposed; any other child is only removed.
			if (child instanceof lorviDex.knobs.BodyWidget) {
				((lorviDex.knobs.BodyWidget) child).dispose();
			}
		}
		// A null setting leaves the strip empty as well as hidden.
		if (setting == null) {
			setVisible(false);
			return;
		}
		lorviDex.knobs.BodyWidget knob = new lorviDex.knobs.BodyWidget(context);
		knob.bind(setting, setting.getValueType(), label);
		addChild(knob);
		setVisible(true);
	}

	@Override
	public LayoutItem buildLayout() {
		RowLayout row = new RowLayout(0, Metrics.spacing);
		for (Widget child : children) {
			if (child.isVisible()) {
				row.add(child);
			}
		}
		return row.build();
	}
}
