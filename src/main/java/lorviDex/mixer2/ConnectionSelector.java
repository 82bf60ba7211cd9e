/*
 * Keeps a stored connection type for a mixer entry in step with the mixer's online state. bind
 * wraps the "sqConType" preference in a binding and listens to onlineState, and each change
 * rewrites the value. apply commits it together with the base editor's changes.
 */
package lorviDex.mixer2;

import lorviDex.app.Context;
import lorviDex.bindings.FreezableBinding;
import lorviDex.mixer4.MixerEditor;
import lorviDex.mixer8.Mixer;
import lorviDex.observe.DataListener;
import lorviDex.base.BaseWidget;
import lorviDex.prefs.MixerInfo;
import lorviDex.stored.StoredInt;

public final class ConnectionSelector
        extends MixerEditor
        implements DataListener {

    private FreezableBinding<Integer> connectionMode;

    public ConnectionSelector(Context context) {
        super(context);
    }

    @Override
    public final void bind(MixerInfo entry, Mixer mixer) {
        super.bind(entry, mixer);
        connectionMode = new FreezableBinding<>(new StoredInt("sqConType", entry.connection));
        onlineState.addListener(this);
        // Sets the mode from the current online state right away rather than waiting for a change.
        updateMode(onlineState.getValue());
    }

    @Override
    public final void dispose() {
        super.dispose();
        onlineState.removeListener(this);
        updateMode(onlineState.getValue());
    }


    @Override
    public final void apply() {
        super.apply();
        connectionMode.commit((BaseWidget) this);
    }

    // Mode 1 only when offline with at most one entry, otherwise mode 0.
    private void updateMode(Boolean online) {
        Integer value;
        // Offline with one entry gives 1, while online, or offline with two entries, gives 0. The
        // Boolean is unboxed here, so a null state throws NullPointerException.
        if (online || getEntries().size() > 1) {
            value = 0;
        } else {
            value = 1;
        }
        // The value is only set here; it is committed when apply runs.
        connectionMode.setValue(value, this);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        updateMode((Boolean) newValue);
    }
}
