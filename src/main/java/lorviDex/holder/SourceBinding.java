/*
 * Base for bindings whose value is a PreampSettings holder from createHolder. Listener changes
 * call the subclass hooks when the count rises to one or the list empties. A data change replaces
 * the value with a fresh holder.
 */
package lorviDex.holder;

import lorviDex.data.DataAdapter;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;

public abstract class SourceBinding extends DataAdapter implements DataListener {
    public SourceBinding() {
        super(null);
    }

    public final PreampSettings currentHolder() {
        // With no cached value or no listeners, a new holder is created and cached on every call;
        // a cached value is reused only while someone listens.
        if (currentValue == null || listenerCount() == 0) {
            return (PreampSettings) (currentValue = createHolder());
        } else {
            return (PreampSettings) super.getValue();
        }
    }

    @Override
    public void dataChanged(Object value, Object origin) {
        // This binding is passed as the origin of the change.
        setValue(createHolder(), this);
    }

    @Override
    public final void addListener(DataListener listener) {
        super.addListener(listener);
        // Count 1 right after adding means the first listener; later additions do not repeat the
        // hook.
        if (listenerCount() == 1) {
            onFirstListener();
        }
    }

    @Override
    public final void removeListener(DataListener listener) {
        super.removeListener(listener);
        if (listeners.isEmpty()) {
            onNoListeners();
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        // Called even when no listeners were registered.
        onNoListeners();
    }

    protected abstract PreampSettings createHolder();
    protected abstract void onFirstListener();
    protected abstract void onNoListeners();

    @Override
    public Object getValue() {
        return currentHolder();
    }

    /**
     * Creates a new, default PreampSettings each time a holder is needed.
     */
    public static final class DefaultSource extends SourceBinding {
        @Override
        protected final PreampSettings createHolder() {
            return new PreampSettings();
        }

        @Override
        protected final void onFirstListener() {

        }

        @Override
        protected final void onNoListeners() {
        }

        @Override
        public final Object getValue() {
            return super.currentHolder();
        }
    }

    public @interface Marker {
    }
}
