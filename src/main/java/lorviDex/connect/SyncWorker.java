/*
 * Pushes the settings read at connection time through the dispatcher on a background thread named
 * "Sync", then signals completion with notifyStarted. onStop sets a flag that the loop checks
 * after each value sent, ending it without the notification.
 */
package lorviDex.connect;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.mixer6.MixerDevice;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.state2.ObservableState;

import java.util.Map;

public final class SyncWorker extends ObservableState {
    private final MixerDevice device;
    private final Dispatcher paramSink;
    private final Message valueHolder = new Message();
    private boolean cancelled;

    public SyncWorker(MixerDevice mixerDevice, Dispatcher session) {
        device = mixerDevice;
        paramSink = session;
    }

    @Override
    public final void onStart() {
        cancelled = false;
        new Thread(() -> {
            MixerDevice mixer = device;
            Map<String, Object> toSync = mixer.configStore.values;
            // The values map is taken and cleared, so one read is synced once. A later start with
            // nothing pending notifies at once.
            mixer.configStore.values = null;
            Map<String, Object> pending = toSync;
            if (toSync == null) {
                notifyStarted();
                return;
            }
            Map<String, Property<?>> properties = paramSink.getRequests();
            for (Map.Entry<String, Object> entry : pending.entrySet()) {
                valueHolder.name = entry.getKey();
                valueHolder.value = entry.getValue();
                Property<?> propertyRef = properties.get(valueHolder.name);
                // Only names that have a request in the dispatcher are sent.
                if (propertyRef != null) {
                    if (propertyRef.getValue() instanceof Float) {
                        Choices valueType = propertyRef.getValueType();
                        // A float is encoded and decoded through the property's value type, so the
                        // value sent is one that type can represent.
                        valueHolder.value = valueType.decode(valueType.encode((Float) valueHolder.value));
                    }
                    paramSink.find(valueHolder);
                    if (cancelled) {
                        return;
                    }
                }
            }
            notifyStarted();
        }, "Sync").start();
    }

    @Override
    public final void onStop() {
        cancelled = true;
    }
}
