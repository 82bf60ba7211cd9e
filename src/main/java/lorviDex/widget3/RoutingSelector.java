package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.bindings.MuteParamControl;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;

/**
 * The button of a channel's detail view that shows and switches whether the channel is active
 * (its on switch, blinking while the channel's link is active). With the app set to show on
 * switches as mutes ({@link SettingsView#isOnAsMute()}) it is a "Mute" button, lit while the
 * channel is off; otherwise an "On" button.
 */
public class RoutingSelector extends BindableButton {
    private final boolean asMute;

    public RoutingSelector(Context context, SettingsView prefs) {
        super(context, prefs.isOnAsMute() ? "Mute" : "On");
        // Read once here: a later change of the setting changes neither this button's text nor how
        // setActive binds.
        this.asMute = prefs.isOnAsMute();
    }

    /** Binds the button to the channel's active state. */
    public final void setActive(Property<Boolean> active) {
        // In mute mode the button is bound to a MuteParamControl around the property, not to the
        // property itself.
        bindValue(asMute ? new MuteParamControl(active) : active);
    }
}
