package lorviDex.sliders;

import lorviDex.app.Context;
import lorviDex.fields.SettingField;
import lorviDex.group.PaneSet;
import lorviDex.knobs.BodyWidget;
import lorviDex.mixer7.SettingKeys;

/**
 * The control of one setting, shown with its label: a setting of a pane, or the level of a whole
 * set of panes (its monitor level).
 */
public class SettingSlider extends BodyWidget implements lorviDex.layout8.Widget {

	public SettingSlider(Context context, SettingField field, String label) {
		super(context);
		// Shows the field's property under the given label.
		bindLabeled(field.property, label);
	}

	public SettingSlider(Context context, PaneSet panes, String label) {
		super(context);
		// Binds the pane set's monitor level adapter, so one slider drives the level of all its
		// panes.
		bindLabeled(panes.getAdapter(SettingKeys.MonitorKeys.MonitorDspKeys.monitorLevelKey), label);
	}
}
