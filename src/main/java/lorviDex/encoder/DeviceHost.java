/*
 * Holds the host-side state for one attached console and turns parsed console messages into
 * changes to its preset managers. attach stores the console and takes its session state as the
 * ChannelPanel that DeviceController writes slot labels and parameters into. updateItem replaces
 * or adds a single preset, while addItems numbers a batch of presets and adds them. A periodic
 * timer reports to timeout, which stops the host and posts a no-reply message.
 */
package lorviDex.encoder;

import lorviDex.observable.ObservableList;
import lorviDex.effects5.Effect;
import lorviDex.effects5.EffectController;
import lorviDex.effects5.PresetManager;
import lorviDex.packet.ControlMessage;
import lorviDex.packet.EffectSlotMessage;
import lorviDex.packet.ItemsMessage;
import lorviDex.packet.MessageBase;
import lorviDex.processor.ProcessorState;
import lorviDex.protocol.IntRecord;

import java.util.HashSet;
import java.util.Set;

public abstract class DeviceHost<C extends lorviDex.mixer7.ConsoleBase<?>> extends lorviDex.state2.ObservableState implements lorviDex.timer.TimeoutListener {

    protected boolean running;
    protected final ProcessorState host;
    protected final lorviDex.timer.PeriodicTask timer = new lorviDex.button.DefaultTimer(1000 * 15);
    protected C device;
    /**
     * Stays null until attach runs. DeviceController, in the same package, checks it for null
     * before each write.
     */
    lorviDex.effects5.ChannelPanel deviceState;

    public DeviceHost(ProcessorState transport) {
        this.host = transport;
        timer.listener = this;
    }

    public void attach(C device) {
        this.device = device;
        deviceState = (lorviDex.effects5.ChannelPanel) device.sessionState;
    }

    public abstract void onEvent(IntRecord event);

    public abstract void onData(byte[] data);

    public abstract void onCommand(ControlMessage value);

    public abstract void onMessage(MessageBase message);

    /**
     * Looks for an enabled preset whose id equals the message slot. If one is found, the new
     * preset is attached to the manager and put in that list position. Otherwise it goes through
     * applyEffect. A disabled preset with the same id is not replaced.
     */
    public final void updateItem(EffectSlotMessage message) {
        Effect preset = new PresetManager.Preset(message.slot, true, message.type, message.variant, message.label);
        PresetManager manager = device.timer.find(PresetManager.class);
        ObservableList<Effect> items = manager.presets;
        for (int i = 0; i < items.size(); i++) {
            Effect existing = items.get(i);
            if (existing.isEnabled() && existing.getId() == message.slot) {
                preset.attach(manager);
                manager.presets.set(i, preset);
                return;
            }
        }
        manager.applyEffect(preset);
    }

    final <T extends PresetManager> void addItems(ItemsMessage message, boolean enabled, Class<T> cls) {
        PresetManager manager = device.timer.find(cls);
        int start;
        EffectController fxBridge = manager;
        boolean enabledFlag = enabled;
        PresetManager target = manager;
        // enabled items take the lowest free id among enabled presets, others continue after the last disabled one
        if (enabledFlag) {
            Set<Integer> used = new HashSet<>();
            for (Effect preset : target.presets) {
                if (preset.isEnabled()) {
                    used.add(preset.getId());
                }
            }
            // The search moves up from 0 and stops at the first id not in use. For example, used
            // ids {0, 1, 3} give start 2, and {0, 1, 2} give start 3.
            int lowest = used.size();
            int i = 0;
            while (true) {
                if (i > lowest + 1) {
                    lowest = 0;
                    break;
                } else if (!used.contains(i)) {
                    lowest = i;
                    break;
                } else {
                    i++;
                }
            }
            start = lowest;
        } else if (target.presets.isEmpty()) {
            start = 0;
        } else {
            // Scans from the end of the list for the last disabled preset and starts one past its
            // id. A disabled preset with id 6 gives start 7. If no preset is disabled, start is 0.
            int i = target.presets.size() - 1;
            while (true) {
                if (i >= 0) {
                    if (!target.presets.get(i).isEnabled()) {
                        start = target.presets.get(i).getId() + 1;
                        break;
                    }
                    i--;
                } else {
                    start = 0;
                    break;
                }
            }
        }
        int nextId = start;
        for (ItemsMessage.Item item : message.items) {
            // Only items marked enabled are added, and only they use up an id. They get
            // consecutive ids counting up from start.
            if (item.enabled) {
                fxBridge.applyEffect(new PresetManager.Preset(nextId++, enabled, item.type, item.variant, item.label));
            }
        }
    }

    @Override
    public final void notifyStarted() {
        running = false;
        super.notifyStarted();
    }

    @Override
    public final void onStop() {
        running = false;
        timer.stop();
    }

    @Override
    public void timeout() {
        onStop();
        notifyMessage("Console did not reply");
    }
}
