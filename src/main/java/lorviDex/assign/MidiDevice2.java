/*
 * Collects the MIDI controls that match a device name and a controller name and reports them to an
 * owner listener. start registers with the driver and with the settings of each matching device.
 * Every control of such a device is passed through onControllerAdded, which keeps the matches in
 * mappings and forwards them, while removals are forwarded for every control. With usePrefix the
 * controller name is a prefix and the device may be any; without it the name must match exactly
 * and the menu lists each device's controls.
 */
package lorviDex.assign;

import lorviDex.action2.ActionNode;
import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.midi.ControllerListener;
import lorviDex.midi.DeviceListener;
import lorviDex.mix2.MixContext;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

final class MidiDevice2 extends Parameter2 implements ControllerListener, DeviceListener {
    /**
     * An empty value matches every device.
     */
    public String deviceName = "";
    public String controllerName = "";
    /**
     * Shared with the owning classes in this package, which lock on it while they iterate, as the
     * methods here do.
     */
    final List<Control> mappings = new ArrayList<>();
    private final ControllerListener listener;
    private final boolean usePrefix;

    public MidiDevice2(MixContext context, ControllerListener listener, boolean usePrefix) {
        super(null, context);
        this.usePrefix = usePrefix;
        this.listener = listener;
    }

    @Override
    public String getLabel() {
        return deviceName.isEmpty()
                ? "Midi " + controllerName
                : "Midi " + deviceName + "/" + controllerName;
    }

    @Override
    public String getValueText() {
        synchronized (mappings) {
            return mappings.isEmpty() ? "" : mappings.get(0).name;
        }
    }

    @Override
    public void start() {
        var midi = context.getMidiDriver();
        if (midi == null) {
            return;
        }
        midi.register(this).then(it -> {
            for (var device : midi.devices) {
                onDeviceAdded(device);
            }

            if (!mappings.isEmpty()) {
                super.start();
            }
        });
    }

    @Override
    public void stop() {
        var midi = context.getMidiDriver();
        if (midi != null) {
            midi.unregister(this);
            // Every device is unregistered, not only the matching ones.
            for (var device : midi.devices) {
                device.settings.unregister(this);
            }
        }

        synchronized (mappings) {
            mappings.clear();
        }
        super.stop();
    }

    @Override
    public float getNormalized() {
        return 0;
    }

    @Override
    public void step(int direction) {

    }

    @Override
    public void setNormalized(float value, Object origin) {

    }

    @Override
    public boolean isOn() {
        return false;
    }

    @Override
    public void toggle(Object source) {

    }

    @Override
    public boolean handleValue(boolean shouldApply, Object source) {
        return false;
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        var container = super.createBuffer();

        var midi = context.getMidiDriver();
        if (midi == null) {
            return container;
        }
        var device = ActionNode.create("Midi device");
        device.key = "deviceName";
        device.widget = 4;
        // In prefix mode an Any entry with an empty value lets deviceName match every device.
        if (usePrefix) {
            var any = ActionNode.create("Any");
            any.value = "";
            device.withProvider(any);
        }
        for (var midiDevice : midi.devices) {
            var deviceItem = ActionNode.create(midiDevice.name);
            deviceItem.value = midiDevice.name;
            device.withProvider(deviceItem);

            // In exact mode each device entry carries the controllerName key and lists that
            // device's controls as its choices, so the device and the control are picked together.
            if (!usePrefix) {
                deviceItem.key = "controllerName";
                for (var controller : midiDevice.settings.controls) {
                    var controllerItem = ActionNode.create(controller.name);
                    controllerItem.value = controller.name;
                    deviceItem.withProvider(controllerItem);
                }
            }
        }
        container.add(device);
        if (usePrefix) {
            container.add(ActionNode.createKeyed("Controller name (prefix)", "controllerName"));
        }
        return container;
    }

    @Override
    public void onItemRemoved(DevsonObject c) {
        c.putString("controllerName", controllerName);
        c.putString("deviceName", deviceName);
    }

    @Override
    public void readProperties(DevsonObject c) {
        var controllerName = c.getString("controllerName", null);
        // When controllerName is absent, falls back to the ctrlNamePrefix key, and then to "_".
        if (controllerName == null) {
            controllerName = c.getString("ctrlNamePrefix", "_");
        }
        this.controllerName = controllerName;
        this.deviceName = c.getString("deviceName", "");
    }

    @Override
    public void onDeviceAdded(DeviceController device) {
        if (deviceName.isEmpty() || device.name.equals(deviceName)) {
            // Clears this device's controls and registration first, so adding a device already
            // seen does not add its controls twice.
            onDeviceRemoved(device);
            device.settings.register(this).then(vp -> {
                for (var controller : device.settings.controls) {
                    onControllerAdded(controller);
                }
            });
        }
    }

    @Override
    public void onDeviceRemoved(DeviceController device) {
        device.settings.unregister(this).then(vp -> {
            for (var controller : device.settings.controls) {
                onControllerRemoved(controller);
            }
        });
    }

    @Override
    public void onControllerAdded(Control controller) {
        // && binds tighter than ||, so the test is either a non-empty prefix match or an exact
        // match. Example: with the prefix "Pad", the controls "Pad 1" and "Pad 2" match and "Knob"
        // does not. An empty prefix matches nothing.
        if (usePrefix && !controllerName.isEmpty() && controller.name.startsWith(controllerName)
                || (!usePrefix && controller.name.equals(controllerName))) {
            synchronized (mappings) {
                mappings.add(controller);
            }
            listener.onControllerAdded(controller);
        }
    }

    @Override
    public void onControllerRemoved(Control controller) {
        synchronized (mappings) {
            mappings.remove(controller);
        }
        // Forwarded even for a control that never matched, so the listener also receives removals
        // of controls it never saw added.
        listener.onControllerRemoved(controller);
    }
}
