/*
 * Keeps a reference to one control on one MIDI device, resolved by stored ids. start registers
 * with the driver, resolveDevice finds the device and registers with its settings, and
 * resolveController then finds the control among that device's controls. Older saves that stored
 * list positions are read into the deprecated index fields; these are turned into ids the first
 * time they resolve and then cleared, and only the ids are written back. Each change of the
 * resolved control is announced through changeValue, and removals of devices or controls start the
 * lookup again.
 */
package lorviDex.assign;

import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.midi.ControllerListener;
import lorviDex.midi.DeviceListener;
import lorviDex.devices.DeviceManager;
import lorviDex.mix2.MixContext;

public final class ControllerRefAction extends Parameter2 implements ControllerListener, DeviceListener {
    public String midiDeviceUid;
    public String controllerUid;

    @Deprecated
    private int controllerIndex = -1;

    @Deprecated
    private int midiDeviceIndex = -1;

    /**
     * Set in start from the context's MIDI driver; when there is no driver it stays null and
     * nothing is resolved.
     */
    DeviceManager deviceRegistry;
    DeviceController device;
    Control controller;

    public ControllerRefAction(MixContext context) {
        super(null, context);
    }

    @Override
    public void reset() {
        // Clears the stored controller index, so the next resolve looks the control up by id.
        controllerIndex = -1;
    }

    @Override
    public float getNormalized() {
        return 0;
    }

    @Override
    public void step(int direction) { }

    @Override
    public void setNormalized(float value, Object origin) { }

    @Override
    public boolean isOn() {
        return false;
    }

    @Override
    public void toggle(Object source) { }

    @Override
    public Object getPayload() {
        return controller;
    }

    @Override
    public String getLabel() {
        if (controller == null) {
            return "Ref action";
        }
        return "Ref to " + controller.name;
    }

    @Override
    public String getValueText() {
        if (controller == null) {
            return "";
        }
        return controller.name;
    }

    @Override
    public String getVarName() {
        return "Controller";
    }

    @Override
    public void stop() {
        if (deviceRegistry != null) {
            deviceRegistry.unregister(this);
        }
        if (device != null) {
            device.settings.unregister(this);
        }

        super.stop();
    }

    @Override
    public void start() {
        deviceRegistry = context.getMidiDriver();
        if (deviceRegistry == null) {
            return;
        }
        deviceRegistry.register(this).then(it -> {
            resolveDevice();
        });
    }

    private void resolveDevice() {
        // Drops the registration on the previous device, so only the device now being resolved
        // reports control changes here.
        if (device != null) {
            device.settings.unregister(this);
        }

        // Legacy path. Example: midiDevice 1 from an old save takes devices.get(1), stores its id
        // and sets the index to -1, so later calls look the device up by id.
        if (midiDeviceIndex >= 0) {
            var devices = deviceRegistry.devices;
            if (midiDeviceIndex < 0 || midiDeviceIndex >= devices.size()) {
                return;
            }
            device = devices.get(midiDeviceIndex);
            midiDeviceUid = device.id;
            midiDeviceIndex = -1;

        } else {
            device = deviceRegistry.findDevice(midiDeviceUid);
        }

        // When the device is gone, a control resolved earlier is cleared and the change is
        // announced; if none was resolved, nothing is signalled.
        if (device == null) {
            if (controller != null) {
                controller = null;
                changeValue(true, true, this, 0);
            }
            return;
        }

        // The control is looked up, and the action marked active, only after registration on the
        // device's settings completes.
        device.settings.register(this).then(status -> {
            resolveController();
            setActive(true);
        });
    }

    private void resolveController() {
        Control controller;
        // A null controllerUid matches no control, so controller stays null.
        if (controllerIndex < 0) {
            controller = null;
            for (var candidate : device.settings.controls) {
                if (candidate.getUid().equals(controllerUid)) {
                    controller = candidate;
                    break;
                }
            }
        } else {
            var controls = device.settings.controls;
            if (controllerIndex < 0 || controllerIndex >= controls.size()) {
                return;
            }
            controller = controls.get(controllerIndex);
            controllerUid = controller.getUid();
            controllerIndex = -1;
        }

        // Compared by identity, so resolving the same control again fires no change.
        if (controller != this.controller) {
            this.controller = controller;
            changeValue(true, true, this, 0);
        }
    }

    @Override
    public boolean handleValue(boolean shouldApply, Object source) {
        return false;
    }

    @Override
    public void readProperties(DevsonObject c) {
        controllerUid = c.getString("controllerUid", null);
        // Missing keys keep the current values, which start at -1, so the id path is used.
        controllerIndex = c.getInt("controllerIdx", controllerIndex);
        midiDeviceIndex = c.getInt("midiDevice", midiDeviceIndex);
        midiDeviceUid = c.getString("midiDeviceUid", midiDeviceUid);
    }

    @Override
    public void onItemRemoved(DevsonObject c) {
        // Indexes are not written, so a save made after resolving holds only ids.
        c.putString("controllerUid", controllerUid);
        c.putString("midiDeviceUid", midiDeviceUid);
    }

    @Override
    public void onDeviceAdded(DeviceController added) {

    }

    @Override
    public void onDeviceRemoved(DeviceController removed) {
        resolveDevice();
    }

    @Override
    public void onControllerAdded(Control added) {
        if (controller == null) {
            resolveController();
        }
    }

    @Override
    public void onControllerRemoved(Control removed) {
        // Any other removal runs resolveController again against the device's current control
        // list.
        if (removed == null) {
            return;
        }
        resolveController();
    }
}
