/*
 * Lets a control enable one chosen action in a slot of another controller and later restore
 * whatever was enabled there before. A ControllerRefAction helper resolves the controller, and its
 * change callback drops the listeners on the old controller and resolves the slot and action from
 * slot and actionUid, or from a legacy index. The layer then listens to the enabled value of every
 * action in that slot, and dataChanged republishes state unless the layer made the change itself.
 * handleValue with force enables the target on its own and remembers the previously enabled
 * action; without force it swaps back.
 */
package lorviDex.assign;

import lorviDex.action2.ActionNode;
import lorviDex.actions2.ActionSet;
import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Assign an action from the target controller to be enabled.
 */
public final class ActionAssignLayer extends Parameter2 implements DataListener {
    public String actionUid;
    public String slot;
    /**
     * Uid of the action that was enabled before a forced assign; handleValue re-enables it when
     * called without force, and each refresh resets it.
     */
    private String pendingActionUid = null;
    private Parameter2 assignedAction;
    private Control controllerSlot;
    private final ControllerRefAction actionHelper = new ControllerRefAction(context);
    @Deprecated
    private int overrideIndex = -1;

    public ActionAssignLayer(MixContext root) {
        super("actionAssign", root);

        // The old controller must be cleared before the new one is stored, because clearAssignment
        // removes listeners from whatever controllerSlot holds and then nulls it.
        actionHelper.addListener(new ParameterListener() {
            @Override
            public void onValueChanged(Object payload, int flags) {
                Control newController = actionHelper.controller;
                clearAssignment();
                controllerSlot = newController;
                refreshAssignment();
            }

            @Override
            public void onRepaint() {

            }

            @Override
            public void onActiveChanged(boolean active) {

            }
        });
    }

    @Override
    public final String getLabel() {
        // A nested ActionAssignLayer counts as active in isActive, but the label still reports it
        // as unknown.
        if (!isActive() || assignedAction instanceof ActionAssignLayer || controllerSlot == null)
            return "Enable action of unknown controller";
        var text = "Enable ";
        if (assignedAction == null)
            text += "unknown";
        else
            text += assignedAction.getLabel();
        text += " of " + controllerSlot.name;
        return text;
    }

    @Override
    public final String getValueText() {
        return "";
    }

    @Override
    public final String getVarName() {
        return "Action enable";
    }

    @Override
    public final boolean isActive() {
        boolean valid = controllerSlot != null && assignedAction != null;
        // A nested ActionAssignLayer is not asked for its own active state; any other action must
        // report itself active.
        return valid && (assignedAction instanceof ActionAssignLayer || assignedAction.isActive());
    }

    @Override
    public final void start() {
        actionHelper.start();
        refreshAssignment();
    }

    private void refreshAssignment() {
        if (controllerSlot == null)
            return;
        Parameter2 action;
        List<Parameter2> actionList;
        pendingActionUid = null;
        // legacy settings pick the action by index from the first slot
        if (overrideIndex >= 0) {
            var actionSlot = controllerSlot.getActionSlots().get(0);
            slot = actionSlot.key;
            actionList = actionSlot.items;
            if (overrideIndex < 0 || overrideIndex >= actionList.size())
                return;
            action = actionList.get(overrideIndex);
            actionUid = action.getUuid();
        } else {
            ActionSet actionSlot;
            if ((actionSlot = controllerSlot.getSlot(slot)) == null)
                return;
            // If actionUid matches nothing, assignedAction becomes null, but the slot's actions
            // are still listened to.
            action = actionSlot.items.find(actionUid);
            actionList = actionSlot.items;
        }
        assignedAction = action;
        // Every action in the slot is listened to, not just the assigned one, because isOn depends
        // on which action in the slot is enabled.
        for (var set : actionList) {
            set.enabled.addListener(this);
        }
        notifyChanged(null);
    }

    @Override
    public final void stop() {
        actionHelper.enqueueStop();
        clearAssignment();
        super.stop();
    }

    private void clearAssignment() {
        if (controllerSlot != null) {
            // Listeners are removed from every slot of the controller, so this covers both the
            // legacy first-slot path and the uid path.
            for (var slot : controllerSlot.getActionSlots()) {
                for (var action : slot.items) {
                    action.enabled.removeListener(this);
                }
            }
            controllerSlot = null;
            assignedAction = null;
        }
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        var buf = super.createBuffer();
        var devices = context.getMidiDriver();
        var deviceNode = ActionNode.create("Midi controller action").setKey("midiDeviceUid");
        // Each level's key matches the kind of value its children carry: the control level uses
        // "slot" over slot keys, and the slot level uses "actionUid" over action uuids.
        deviceNode.widget = 4;
        if (devices != null) {
            // The loop walks a copy of the device list, so later changes to that list do not
            // affect it. When there is no MIDI driver, the device node is left out of the buffer.
            for (var device : new ArrayList<>(devices.devices)) {
                var controllerNode = ActionNode.create(device.name).setValue(device.id).setKey("controllerUid");
                for (var controller : device.settings.controls) {
                    var controlNode = ActionNode.create(controller.name).setValue(controller.getUuid()).setKey("slot");
                    for (var slot : controller.getActionSlots()) {
                        var slotNode = ActionNode.create(slot.name).setValue(slot.key).setKey("actionUid");
                        for (var action : slot.items) {
                            var actionNode = ActionNode.create(action.getLabel()).setValue(action.getUuid());
                            slotNode.withProvider(actionNode);
                        }
                        controlNode.withProvider(slotNode);
                    }
                    controllerNode.withProvider(controlNode);
                }
                deviceNode.withProvider(controllerNode);
            }
            buf.add(deviceNode);
        }
        return buf;
    }

    @Override
    public final void onItemRemoved(DevsonObject settings) {
        actionHelper.onItemRemoved(settings);
        settings.putString("slot", slot);
        settings.putString("actionUid", actionUid);
    }

    @Override
    public final void readProperties(DevsonObject settings) {
        actionHelper.readProperties(settings);
        overrideIndex = settings.getInt("overrideAction", -1);
        actionUid = settings.getString("actionUid", null);
        slot = settings.getString("slot", null);
    }

    @Override
    public final Object getPayload() {
        return assignedAction;
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final boolean isOn() {
        if (controllerSlot == null)
            return false;
        var actionSlot = controllerSlot.getSlot(slot);
        if (actionSlot == null)
            return false;
        // Only the first enabled action in the slot decides the result: if that is the assigned
        // uid the layer is on, otherwise it is off.
        for (var action : actionSlot.items) {
            if (action.isEnabled()) {
                return action.getUuid().equals(actionUid);
            }
        }
        return false;
    }

    @Override
    public final void toggle(Object src) {
        apply(!isOn(), this);
    }

    @Override
    public final boolean handleValue(boolean force, Object src) {
        if (controllerSlot == null) return false;
        var actionSlot = controllerSlot.getSlot(slot);
        if (actionSlot == null) return false;
        var actions = actionSlot.items;
        // Example: with actions A, B and C, B enabled and actionUid C, a forced call records B as
        // pending, disables B and leaves only C enabled. A later call without force disables C and
        // leaves only B enabled.
        if (force) {
            for (var action : actions) {
                if (action.isEnabled() && !action.getUuid().equals(actionUid)) {
                    pendingActionUid = action.getUuid();
                    break;
                }
            }
            unassignAction(actions, pendingActionUid);
            assignAction(actions, actionUid);
            changeValue(true, false, src, 0);
        } else {
            // Without a recorded pending action there is nothing to restore, so the release
            // changes nothing.
            if (pendingActionUid == null) return false;
            unassignAction(actions, actionUid);
            assignAction(actions, pendingActionUid);
            changeValue(true, false, src, 0);
        }
        return false;
    }

    private void unassignAction(lorviDex.actions2.ItemList<Parameter2> slot, String actionUid) {
        // When the uid is not found, nothing changes.
        var action = slot.find(actionUid);
        if (action != null) {
            action.enabled.setValue(Boolean.FALSE, this);
        }
    }

    private void assignAction(lorviDex.actions2.ItemList<Parameter2> slot, String actionUid) {
        for (Parameter2 action : slot) {
            // This enables exactly one action whose uuid matches and disables all others. Values
            // are written only where they differ, and this layer is passed as origin so
            // dataChanged ignores the resulting callbacks.
            boolean newState = action.getUuid().equals(actionUid);
            if (action.enabled.getValue() != newState) {
                action.enabled.setValue(newState, this);
            }
        }
    }

    @Override
    public final void setNormalized(float value, Object src) {

    }

    @Override
    public final void step(int dir) {

    }

    private void notifyChanged(Object src) {
        // Changes made by this layer are skipped here, because handleValue already calls
        // changeValue once itself.
        if (src == this)
            return;
        changeValue(true, false, src, 0);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // The new value is cast to Boolean, so a new value that is not a Boolean throws a ClassCastException.
        Boolean value = (Boolean) newValue;
        notifyChanged(origin);
    }
}
