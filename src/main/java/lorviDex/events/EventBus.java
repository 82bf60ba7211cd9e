package lorviDex.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers events by numeric id to the listeners registered for that id. Delivery happens on
 * the posting thread, in registration order.
 */
public class EventBus implements EventSink {

    public interface Listener {
        void onEvent(int id, Object value);
    }

    /**
     * Guarded by this. Each list keeps its listeners in registration order.
     */
    private final Map<Integer, List<Listener>> listeners = new HashMap<>();

    public synchronized void register(int id, Listener listener) {
        List<Listener> list = listeners.computeIfAbsent(id, k -> new ArrayList<>());
        // A listener registered twice for one id is called only once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int id, Listener listener) {
        // An unknown id or listener is a no-op. An emptied list stays in the map.
        List<Listener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void post(int id, Object value) {
        post(id, value, null);
    }

    @Override
    public void post(int id, Object value, Object source) {
        List<Listener> targets;
        synchronized (this) {
            List<Listener> list = listeners.get(id);
            if (list == null) {
                return;
            }
            // The list is copied under the lock and called outside it. Listeners can therefore
            // register or unregister during delivery, and such changes apply from the next post.
            targets = new ArrayList<>(list);
        }
        for (Listener listener : targets) {
            // Compared by identity, so a null source excludes no listener.
            if (listener != source) {
                listener.onEvent(id, value);
            }
        }
    }
}
