/*
 * A settings panel that binds to a parameter group and refreshes itself whenever that group's mode
 * value changes. bind attaches a listener to the mode property and dispose removes it, so each
 * bind is expected to be matched by a dispose.
 */
package lorviDex.ducker2;

import lorviDex.binding.BindContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.document.Document2;
import lorviDex.channel6.Params;
import lorviDex.app.Context;
import lorviDex.settingspanel.SettingsPanel;

public final class DuckerSettings extends SettingsPanel {
    private final ValueListener listener = new ValueListener();
    private Property<Integer> modeValue;

    public DuckerSettings(Context screen, boolean expanded) {
        super(screen, expanded);
    }

    @Override
    public final void bind(Document2 group, BindContext context) {
        // Only the ducker profile group clears the panel's current contents before the base bind
        // runs. Other groups are bound on top of what is already there.
        if (Params.duckerProfile.key.equals(group.getKey())) {
            this.clear();
        }
        super.bind(group, context);
        this.modeValue = group.getMode();
        // A group may have no mode property. In that case no listener is attached, and dispose
        // returns early without removing anything.
        if (this.modeValue != null) {
            this.modeValue.addListener(this.listener);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (this.modeValue == null) {
            return;
        }
        this.modeValue.removeListener(this.listener);
    }

    final class ValueListener
    implements DataListener {
        private ValueListener() {
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            DuckerSettings.this.refresh();
        }
    }
}
