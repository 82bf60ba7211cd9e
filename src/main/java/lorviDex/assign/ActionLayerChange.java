/*
 * Lets one action index be switched on across a group of MIDI controls. A MidiDevice2 in prefix
 * mode collects the matching controls into its mappings, and each control's action slots hold
 * items whose enabled flags this class reads and writes. In absolute mode, applying enables the
 * item at actionIndex in every slot, and turning off restores the remembered lastIndex. In toggle
 * mode each apply advances actionIndex and wraps. Listeners on the items at actionIndex are kept
 * in activeTargets and are added and removed through tasks on the context queue, and outside
 * changes to those items are passed on through changeValue.
 */
package lorviDex.assign;

import lorviDex.action2.ActionNode;
import lorviDex.control3.Control;
import lorviDex.control3.ControlListener;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.midi.ControllerListener;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.settings4.ItemList;

import java.util.HashSet;
import java.util.Set;

public final class ActionLayerChange extends Parameter2 implements DataListener, ControlListener, ControllerListener {
    /**
     * Items currently watched for enabled changes; the set keeps the same item from getting a
     * second listener when acquireTargets runs again for a control.
     */
    private final Set<Parameter2> activeTargets = new HashSet<>();
    private final MidiDevice2 midi;

    public int actionIndex;
    /**
     * 0 selects absolute mode and 1 toggles through all indexes, matching the values offered in
     * createBuffer.
     */
    public int selectMode = 0;
    /**
     * Index re-enabled when absolute mode is turned off; handleValue updates it from the first
     * mapping before it enables actionIndex.
     */
    private int lastIndex = 0;

    public ActionLayerChange(MixContext context) {
        super("actionLayerChange", context);
        midi = new MidiDevice2(context, this, true);
    }

    public final void setControllerName(String name) {
        midi.controllerName = name;
    }

    @Override
    public String getLabel() {
        return "Enable " + midi.controllerName + "*/action " + actionIndex;
    }

    @Override
    public String getValueText() {
        return "";
    }

    @Override
    public void start() {
        // With the default lastIndex of 0 and an actionIndex of 0, turning off would re-enable the
        // same item, so the fallback moves to item 1.
        if (actionIndex == 0) {
            lastIndex = 1;
        }
        midi.enqueueStart();

        super.start();
    }

    @Override
    public void stop() {
        // Undoes the listeners added by acquireTargets and onControllerAdded before the device
        // helper is stopped.
        for (var target : activeTargets) target.enabled.removeListener(this);
        activeTargets.clear();

        for (var d : midi.mappings) d.removeListener((ControlListener) this);
        midi.enqueueStop();

        super.stop();
    }

    @Override
    public ItemList<ActionNode> createBuffer() {
        var buffer = midi.createBuffer();

        var actionIndexNode = ActionNode.create("Action index");
        actionIndexNode.key = "actionIndex";
        // Offers indexes 0 to 49 as choices under the actionIndex key.
        for (var i = 0; i < 50; i++) {
            var actionNode = ActionNode.create("Action " + i);
            actionNode.value = i;
            actionIndexNode.withProvider(actionNode);
        }

        var mode = ActionNode.create("Mode");
        mode.key = "selectMode";
        var absolute = ActionNode.create("Absolute");
        absolute.value = 0;
        // The action index is only offered in absolute mode.
        var absoluteMode = mode.withProvider(absolute.withProvider(actionIndexNode));
        var toggle = ActionNode.create("Toggle through all");
        toggle.value = 1;

        return buffer.add(absoluteMode.withProvider(toggle));
    }

    @Override
    public void onItemRemoved(DevsonObject c) {
        c.putInt("actionIndex", actionIndex);
        c.putInt("selectMode", selectMode);
        midi.onItemRemoved(c);
    }

    @Override
    public void readProperties(DevsonObject c) {
        actionIndex = c.getInt("actionIndex", 0);
        selectMode = c.getInt("selectMode", 0);
        midi.readProperties(c);
    }


    @Override
    public Object getPayload() {
        return activeTargets;
    }

    @Override
    public float getNormalized() {
        return 0;
    }

    @Override
    public float getValue() {
        return actionIndex;
    }

    @Override
    public void step(int direction) {

    }

    @Override
    public void setNormalized(float value, Object origin) {

    }

    @Override
    public boolean isOn() {
        // Toggle mode has no on state, so toggle() always passes true to apply in that mode.
        if (selectMode == 1) {
            return false;
        }

        var mappings = midi.mappings;
        synchronized (mappings) {
            if (mappings.isEmpty()) {
                return false;
            }

            for (var d : mappings) {
                // 1 when the item at the action index is the enabled one, -1 when another item is enabled
                // or a slot has no enabled item but reaches the index, 0 when no slot reaches the index.
                int state;
                var outOfRange = 0;
                itemLoop:
                {
                    // The first enabled item found decides the state of the whole control, even if
                    // a later slot enables a different item. Example: with actionIndex 2, if slot
                    // A has item 2 enabled, the state is 1 and slot B is never looked at.
                    for (var actionSet : d.getActionSlots()) {
                        var items = actionSet.items;
                        for (var i = 0; i < items.size(); ++i) {
                            if (items.get(i).isEnabled()) {
                                state = i == actionIndex ? 1 : -1;
                                break itemLoop;
                            }
                        }

                        // Counts slots too short to contain actionIndex. When all of them are, the
                        // control is skipped instead of making the result false. Example:
                        // actionIndex 5, slots of 3 and 4 items and none enabled gives outOfRange
                        // 2, which equals the slot count of 2, so the state is 0.
                        if (actionIndex >= items.size()) {
                            outOfRange++;
                        }
                    }

                    state = outOfRange == d.getActionSlots().size() ? 0 : -1;
                }
                if (state == 0) {
                    continue;
                }

                if (state == -1) {
                    return false;
                }
            }
        }

        // Also reached when every control was skipped with state 0.
        return true;
    }

    @Override
    public void toggle(Object source) {
        apply(!isOn(), this);
    }

    @Override
    public boolean handleValue(boolean shouldApply, Object source) {
        var mappings = midi.mappings;
        synchronized (mappings) {
            if (mappings.isEmpty()) {
                return false;
            }
            if (selectMode == 1) {
                // Example: with slots of 2 and 4 items, max is 4, so actionIndex goes 1, 2, 3, and
                // then 4 wraps to 0.
                actionIndex++;
                int max = 0;
                for (var d : mappings) {
                    for (var actionSet : d.getActionSlots()) {
                        max = Math.max(max, actionSet.items.size());
                    }
                }
                if (actionIndex >= max) {
                    actionIndex = 0;
                }
                // Toggle through the next index.
                for (var d : mappings) {
                    releaseTargets(d);
                    acquireTargets(d);
                }
                setActiveIndex(actionIndex);
                changeValue(true, false, source, 0);
                return false;
            }

            if (shouldApply) {
                // Remember an enabled index other than the action index.
                for (var actionSet : mappings.get(0).getActionSlots()) {
                    var items = actionSet.items;
                    for (var i = 0; i < items.size(); ++i) {
                        var item = items.get(i);
                        if (item.enabled.getValue() && i != actionIndex) {
                            lastIndex = i;
                            break;
                        }
                    }
                }

                setActiveIndex(actionIndex);
                changeValue(true, false, source, 0);
            } else {
                if (lastIndex == -1) {
                    return false;
                }
                setActiveIndex(lastIndex);
                changeValue(true, false, source, 0);
            }
            return false;
        }
    }

    /**
     * Makes index the only enabled item in every slot of every mapping: other enabled items are
     * switched off first, then the item at index is switched on. A slot shorter than index ends
     * with no item enabled. Every write passes this as its source, so dataChanged ignores them.
     */
    private void setActiveIndex(int index) {
        var mappings = midi.mappings;
        synchronized (mappings) {
            for (var d : mappings) {
                for (var actionSet : d.getActionSlots()) {
                    var items = actionSet.items;
                    for (var i = 0; i < items.size(); ++i) {
                        if (i == index) continue;

                        var item = items.get(i);
                        var enabled = item.enabled;
                        if (enabled.getValue()) {
                            enabled.setValue(Boolean.FALSE, this);
                        }
                    }

                    if (index < 0 || index >= items.size()) {
                        continue;
                    }
                    var item = items.get(index);
                    var enabled = item.enabled;
                    enabled.setValue(Boolean.TRUE, this);
                }
            }
        }
    }

    @Override
    public void onControllerAdded(Control d) {
        // The cast registers this in its ControlListener role, so onBegin and onEnd for this
        // control arrive here.
        d.addListener((ControlListener) this);
        acquireTargets(d);
    }

    @Override
    public void onControllerRemoved(Control d) {
        d.removeListener((ControlListener) this);
        releaseTargets(d);
    }

    private void releaseTargets(Control d) {
        // Queued like acquireTargets, so both change activeTargets from the context queue in the
        // order they were called.
        context.getQueue().enqueue(() -> {
            for (var actionSet : d.getActionSlots()) {
                var items = actionSet.items;
                for (var i = 0; i < items.size(); ++i) {
                    var item = items.get(i);
                    item.enabled.removeListener(this);
                    activeTargets.remove(item);
                }
            }
        });
    }

    @Override
    public void onBegin(Control d, Parameter2 target) {
        acquireTargets(d);
        changeValue(true, false, this, 0);
    }

    @Override
    public void onEnd(Control d, Parameter2 target) {
        releaseTargets(d);
        // Releasing before acquiring leaves only the item at the current actionIndex watched for
        // this control.
        acquireTargets(d);
        changeValue(true, false, this, 0);
    }

    private void acquireTargets(Control d) {
        context.getQueue().enqueue(() -> {
            var actionSlots = d.getActionSlots();

            for (var actionSet : actionSlots) {
                var items = actionSet.items;
                // Slots shorter than actionIndex are skipped, and a negative index watches
                // nothing.
                if (actionIndex < 0 || actionIndex >= items.size()) {
                    continue;
                }
                var item = items.get(actionIndex);
                if (activeTargets.add(item)) {
                    // Need to listen to enabled changes.
                    item.enabled.addListener(this);
                }
            }
        });
    }

    @Override
    public void dataChanged(Object value, Object source) {
        // Ignores the writes made by setActiveIndex, which pass this as their source, so only
        // outside changes to a watched item are forwarded.
        if (source != this) {
            changeValue(true, false, source, 0);
        }
    }
}
