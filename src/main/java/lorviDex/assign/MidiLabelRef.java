/*
 * Shows text taken from the first real action assigned to another MIDI controller control. The
 * user picks that control through controllerRef. Whenever that choice changes, this object drops
 * its old subscriptions, subscribes to the new control and to each of its actions' enabled flags,
 * and calls refresh to pick the target parameter. refresh runs again when actions begin or end on
 * the control, or when an enabled flag changes. expandTemplate fills [label], [shortLabel] and
 * [value] from the target, and textMode together with labelTimer decides whether [value] shows the
 * value, the short label or both.
 */
package lorviDex.assign;

import lorviDex.action2.ActionNode;
import lorviDex.button.DefaultTimer;
import lorviDex.control3.Control;
import lorviDex.control3.ControlListener;
import lorviDex.controls.Placeholder;
import lorviDex.devices.DeviceManager;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.actions2.ActionSet;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.settings4.ItemList;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.Iterator;

public final class MidiLabelRef extends Parameter2 implements TimeoutListener,
        DataListener<Boolean>, ParameterListener, ControlListener {
    /**
     * Chooses the referenced controller and holds its settings; readProperties, onItemRemoved,
     * start and stop delegate to it.
     */
    public final ControllerRefAction controllerRef;
    /**
     * 0 is dynamic, 1 label only, 2 value only and 3 label plus value, matching the choices
     * offered in createBuffer.
     */
    public int textMode = 0;
    /**
     * The parameter whose text is mirrored; while it is null, isActive is false and expandTemplate
     * returns an empty string.
     */
    private Parameter2 target;
    Control controller;
    /**
     * Whether [value] currently shows the target's short label instead of its value text.
     */
    private boolean showLabel = false;
    /**
     * Its timeout switches dynamic mode back to showing the label.
     */
    private final PeriodicTask labelTimer = new DefaultTimer(1000, (byte) 0);

    public MidiLabelRef(final MixContext mixContext) {
        super("midiLabelRef", mixContext);
        this.labelTimer.listener = this;
        this.controllerRef = new ControllerRefAction(this.context);
        this.controllerRef.addListener(new ParameterListener() {
            @Override
            public final void onValueChanged(final Object source, final int position) {
                // Old subscriptions are removed before controller is replaced, because
                // unregisterListeners works on the current controller field.
                MidiLabelRef.this.unregisterListeners();
                MidiLabelRef.this.target = null;
                final MidiLabelRef midiLabelRef = MidiLabelRef.this;
                // controller is updated even when the new choice is null, so clearing the
                // selection leaves no control and no target.
                midiLabelRef.controller = midiLabelRef.controllerRef.controller;
                if (midiLabelRef.controller != null) {
                    midiLabelRef.controller.addListener(midiLabelRef);
                    for (final ActionSet actionSet : midiLabelRef.controller.getActionSlots()) {
                        for (final Parameter2 item : actionSet.items) {
                            item.enabled.addListener(midiLabelRef);
                        }
                    }
                    midiLabelRef.refresh(null);
                }
            }

            @Override
            public final void onActiveChanged(final boolean active) {
            }

            @Override
            public final void onRepaint() {
            }
        });
    }

    @Override
    public final void readProperties(final DevsonObject settings) {
        this.controllerRef.readProperties(settings);
        this.textMode = settings.getInt("textMode", this.textMode);
    }

    @Override
    public final void onItemRemoved(final DevsonObject settings) {
        this.controllerRef.onItemRemoved(settings);
        settings.putInt("textMode", this.textMode);
    }

    @Override
    public final void start() {
        // Only the controller reference is started; the control and target subscriptions are set
        // up by its change listener.
        this.controllerRef.start();
    }

    @Override
    public final boolean isActive() {
        return this.target != null && this.target.isActive();
    }

    protected final void unregisterListeners() {
        if (this.target != null) {
            this.target.removeListener(this);
        }
        if (this.controller != null) {
            this.controller.removeListener(this);
            for (final ActionSet actionSet : this.controller.getActionSlots()) {
                for (final Parameter2 item : actionSet.items) {
                    item.enabled.removeListener(this);
                }
            }
        }
    }

    @Override
    public final void stop() {
        // The reference is stopped first, then the subscriptions are removed, then the base stop
        // runs.
        this.controllerRef.enqueueStop();
        unregisterListeners();
        super.stop();
    }

    @Override
    public final String getLabel() {
        return this.controllerRef.getLabel();
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final String getValueText() {
        return this.controllerRef.getValueText();
    }

    @Override
    public final void toggle(final Object sender) {
    }

    @Override
    public final void step(final int direction) {
    }

    @Override
    public final void setNormalized(final float value, final Object sender) {
    }

    @Override
    public final boolean handleValue(final boolean on, final Object src) {
        return false;
    }

    @Override
    public final String expandTemplate(String fmt) {
        // Without an active target, every template expands to an empty string.
        if (this.target == null || !this.target.isActive()) {
            return "";
        }
        try {
            // [label] and [shortLabel] are handed to the target's own expandTemplate; [value] is
            // filled in here.
            if (fmt.contains("[label]")) {
                fmt = this.target.expandTemplate(fmt);
            }
            if (fmt.contains("[shortLabel]")) {
                fmt = this.target.expandTemplate(fmt);
            }
            if (fmt.contains("[value]")) {
                // In label plus value mode, a short label "Vol" with value text "-6" gives
                // "Vol:-6".
                if (this.textMode == 3) {
                    if (this.target.isActive()) {
                        fmt = fmt.replace("[value]", new StringBuilder().append(this.target.getShortLabel()).append(":").append(this.target.getValueText()).toString());
                    } else {
                        fmt = fmt.replace("[value]", "");
                    }
                } else if (this.showLabel) {
                    fmt = fmt.replace("[value]", this.target.getShortLabel());
                } else {
                    fmt = fmt.replace("[value]", this.target.getValueText());
                }
            }
            return fmt;
        } catch (RuntimeException ex) {
            return "Error";
        }
    }

    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        final ItemList<ActionNode> buffer = super.createBuffer();
        final DeviceManager midiDeviceManager;
        // Without a MIDI driver there is nothing to choose from, so only the base options are
        // offered.
        if ((midiDeviceManager = this.context.getMidiDriver()) == null) {
            return buffer;
        }
        ActionNode option = ActionNode.create("Midi controller action");
        option.key = "midiDeviceUid";
        option = option.withLabel("Select the midi controller from which the text should be referenced");
        option.flags = 4;

        // Builds a tree of devices and controls: each device node carries its id under
        // controllerUid, and each child node carries a control uid.
        for (final DeviceController deviceController : midiDeviceManager.devices) {
            final ActionNode deviceNode = ActionNode.create(deviceController.name);
            deviceNode.value = deviceController.id;
            deviceNode.key = "controllerUid";

            for (final Control control : deviceController.settings.controls) {
                final ActionNode controlNode = ActionNode.create(control.name);
                controlNode.value = control.getUid();
                deviceNode.addChild(controlNode);
            }

            option.addChild(deviceNode);
        }

        buffer.add(option);
        option = ActionNode.create("Text mode");
        option.key = "textMode";
        option = option.withLabel("Defines how the text should be returned");
        final ActionNode dynamicNode = ActionNode.create("Dynamic value/label");
        // These option values are the textMode numbers that readProperties reads back.
        dynamicNode.value = 0;
        option = option.addChild(dynamicNode);
        final ActionNode labelValueNode = ActionNode.create("Label + Value");
        labelValueNode.value = 3;
        option = option.addChild(labelValueNode);
        final ActionNode valueNode = ActionNode.create("Value only");
        valueNode.value = 2;
        option = option.addChild(valueNode);
        final ActionNode labelNode = ActionNode.create("Label only");
        labelNode.value = 1;
        buffer.add(option.addChild(labelNode));

        return buffer;
    }

    @Override
    public final void onBegin(final Control control, final Parameter2 item) {
        // An action starting on the control may change which item comes first, so the target is
        // chosen again.
        item.enabled.addListener(this);
        this.refresh(null);
    }

    @Override
    public final void onEnd(final Control control, final Parameter2 item) {
        item.enabled.removeListener(this);
        this.refresh(null);
    }

    @Override
    public final void onValueChanged(final Object source, final int position) {
    }

    @Override
    public final void timeout() {
        // When the timer expires in dynamic mode, [value] switches to the short label and a redraw
        // is requested.
        this.showLabel = true;
        this.changeValue(false, true, this, 0);
    }

    @Override
    public final void onRepaint() {
        // Dynamic mode: each repaint shows the value text again and restarts labelTimer, whose
        // timeout brings the label back.
        if (this.textMode == 0) {
            this.showLabel = false;
            this.changeValue(false, true, this, 0);
            // Both calls hold the timer's monitor, so they are not interleaved with other code
            // that locks the timer.
            synchronized (this.labelTimer) {
                this.labelTimer.start();
                this.labelTimer.restart();
            }
        } else {
            // In the fixed modes only 1 shows the label here; mode 3 builds its text in
            // expandTemplate and does not read showLabel.
            this.showLabel = (this.textMode == 1);
            this.changeValue(false, true, this, 0);
        }
    }

    @Override
    public final void onActiveChanged(final boolean active) {
    }

    @Override
    public final void dataChanged(final Boolean newValue, final Object origin) {
        // An enabled flag of one of the control's actions changed, so the target is chosen again.
        this.refresh(origin);
    }

    public final void refresh(final Object origin) {
        // The old target's subscription is dropped before the search, so an item that is no longer
        // first stops notifying this object.
        if (this.target != null) {
            this.target.removeListener(this);
            this.target = null;
        }
        // take the first item of the first slot that holds a real parameter
        Parameter2 first = null;
        // The loop body is empty: the condition moves through the slots and stops at the first
        // slot whose first item is neither null nor a Placeholder.
        final Iterator<ActionSet> iterator = this.controller.getActionSlots().iterator();
        while (iterator.hasNext() && ((first = iterator.next().items.first()) == null || first instanceof Placeholder)) {
        }
        // If the search lands on this object, target stays null and no change is announced, so it
        // never mirrors itself.
        if (first == this) {
            return;
        }
        this.target = first;
        if (first != null) {
            first.addListener(this);
            // In dynamic mode a newly chosen target starts by showing its label.
            if (this.textMode == 0) {
                this.showLabel = true;
            }
        }
        // The change is announced even when no target was found, so displays show empty text.
        this.changeValue(false, true, origin, 0);
    }
}
