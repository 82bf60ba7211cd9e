/*
 * Bases a listenable value on an ActivityMonitor and observes the host only while at least one
 * listener is attached. Adding the first listener subscribes and calls refresh so the value is
 * current. Removing the last listener, or clearing all of them, unsubscribes.
 */
package lorviDex.tracking;

import lorviDex.data.DataAdapter;
import lorviDex.annotations.Managed;
import lorviDex.monitor.ActivityMonitor;
import lorviDex.monitor.ActivityObserver;
import lorviDex.observe.DataListener;

public abstract class BindableNode<T> extends DataAdapter<T> implements ActivityObserver {

    @Managed
    protected final ActivityMonitor host;

    public BindableNode(ActivityMonitor host, T initialState) {
        super(initialState);
        this.host = host;
    }

    @Override
    public final void addListener(DataListener<T> listener) {
        super.addListener(listener);
        // Start observing the host once the first listener is attached.
        if (listeners.size() == 1) {
            host.addObserver(this);
            // Subclasses recompute their value here; it runs right after subscribing so that a new
            // listener does not start from a stale value.
            refresh();
        }
    }

    @Override
    public final void removeListener(DataListener<T> listener) {
        super.removeListener(listener);
        if (listeners.isEmpty()) {
            notifyChanged();
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        notifyChanged();
    }

    // Stops observing the host.
    private void notifyChanged() {
        host.removeObserver(this);
    }

    protected abstract void refresh();
}
