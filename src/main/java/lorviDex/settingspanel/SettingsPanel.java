package lorviDex.settingspanel;

import lorviDex.app.Context;
import lorviDex.session.SessionModel;

/**
 * A session panel showing the settings of the parameter group it is bound to.
 */
public abstract class SettingsPanel extends SessionModel {

    public SettingsPanel(Context context, boolean expanded) {
        super(context, expanded);
    }
}
