/*
 * Node whose integer value falls back to zero each time the host's source property reports a
 * change. It listens to trackHost.getSourceProperty(-1) from construction on. On each change it
 * sets its own value to 0, with itself as source, and skips the set while the value is already 0.
 */
package lorviDex.control3;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.track.TrackHost;
import lorviDex.track.TrackNode;

/**
 * Resets its own value to zero whenever the host's source value changes.
 */
public final class ResetTrigger extends TrackNode implements DataListener {
    private final Property<Integer> valueHolder;

    public ResetTrigger(TrackHost trackHost) {
        super(trackHost);
        this.valueHolder = DataAdapter.ofValue(Integer.valueOf(0));
        trackHost.getSourceProperty(-1).addListener(this);
    }

    @Override
    public final Property<Integer> getValueHolder() {
        return this.valueHolder;
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        Integer value = (Integer) newValue;
        if (this.valueHolder.getValue().intValue() != 0) {
            this.valueHolder.setValue(Integer.valueOf(0), this);
        }
    }
}
