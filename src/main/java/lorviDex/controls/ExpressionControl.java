package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.widget3.BindableButton;

/**
 * Strip button for the app's "me" setting (see {@link SettingsView#getMeEnable()}): the renderer
 * hands it the setting, the {@link #toggle} shows the setting's state on the button, and once
 * bound a tap switches the setting.
 */
public final class ExpressionControl extends BindableButton {
    /** The setting the button switches; set by the strip's renderer. */
    public Property<Boolean> property;
    /** Shows the setting's state on the button; the renderer adds it as the setting's listener. */
    public final Toggle toggle = new Toggle();

    /**
     * Starts unbound under the caption "ME". A tap switches nothing until bind finds a property.
     */
    public ExpressionControl(Context context, SettingsView view) {
        super(context, "ME");
    }

    /**
     * Binds the button for the strip's target: the setting is app-wide, so the button acts on it
     * whatever the target; a tap switches it from now on.
     */
    public void bind(MixTarget target) {
        // The renderer must set property before this call. If property is still null, the button
        // stays unbound and nothing changes.
        if (property != null) {
            setBinding(property);
        }
    }

    /** Shows the state of the setting on the button. */
    public final class Toggle implements DataListener<Boolean> {
        @Override
        public void dataChanged(Boolean value, Object origin) {
            setValue(value);
        }

        public void setValue(Boolean on) {
            // A null value shows as off.
            applyValue(on != null && on);
        }
    }
}
