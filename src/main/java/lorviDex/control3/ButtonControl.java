/*
 * Turns a press and release command into on/off actions and, when the pressed state changes, into
 * MIDI output. applyValue treats any nonzero command as a press and drives the action lists of the
 * "touch", "momentary" and "momentaryInv" slots. PressButton reports clicks and long clicks back
 * to onClick and onLongClick, which toggle the "click" and "longClick" slots. pressedState follows
 * the mode slot chosen by getMode. When pressedState changes with a non-null origin, dataChanged
 * calls refresh, which sends a MIDI message only if the computed value differs from the last one.
 */
package lorviDex.control3;

import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.button.PressButton;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.logging.StatusCode;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.layers.LayerRegistry;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;

import java.util.Iterator;

public class ButtonControl extends Control implements DataListener, ClickListener, LongClickListener {
    /**
     * Value sent while pressed, 127 by default. It is read and written under the "outputValue"
     * key.
     */
    public int outputValue = 127;
    private static final StatusCode LOG = new StatusCode(1, ButtonControl.class);
    /**
     * The constructor registers this control as its listener, so each change reaches dataChanged.
     */
    private final Property<Boolean> pressedState = DataAdapter.ofValue(Boolean.valueOf(false));
    /**
     * This control is passed twice, once for each of the click and long-click listener interfaces
     * it implements.
     */
    protected final PressButton touchHandler = new PressButton(this, this);

    public ButtonControl(MixContext container, DeviceController hw) {
        super(container, hw);
        this.name = "Button";
        this.type = 2;
        this.outputMode = 2;
        this.pressedState.addListener(this);
    }

    @Override
    public void createSlots() {
        int[] events = new int[]{1};
        this.actionSlots.add(new ActionSet("touch", "Touch", 20, events, new int[]{3}));
        this.actionSlots.add(new ActionSet("click", "Click", 20, events, new int[]{3}));
        this.actionSlots.add(new ActionSet("longClick", "Long click", 20, events, new int[]{3}));
        this.actionSlots.add(new ActionSet("momentary", "Momentary", 20, events, new int[]{3}));
        this.actionSlots.add(new ActionSet("momentaryInv", "Momentary inv.", 20, events, new int[]{3}));
    }

    @Override
    public final Property<?> getValueHolder() {
        return this.pressedState;
    }

    @Override
    public void readProperties(DevsonObject src) {
        super.readProperties(src);
        this.outputValue = src.getInt("outputValue", this.outputValue);
    }

    @Override
    protected void loadSlots(DevsonObject src, LayerRegistry catalog) {
        // The "buttonMode" key picks the one slot that receives the stored actions: 1 picks
        // momentary, 2 picks momentaryInv, and any other value, including a missing key (-1),
        // picks touch.
        int mode = src.getInt("buttonMode", -1);
        ActionSet slot;

        switch (mode) {
            case 1:
                slot = this.getSlot("momentary");
                break;
            case 2:
                slot = this.getSlot("momentaryInv");
                break;
            default:
                slot = this.getSlot("touch");
        }

        // If the chosen slot isn't present, the stored actions are skipped rather than loaded
        // elsewhere.
        if (slot == null) {
            return;
        }

        slot.items.loadActions(src, catalog);
    }

    @Override
    public void deactivate() {
        // The touch handler is cancelled before the base deactivation runs.
        this.touchHandler.cancel();
        super.deactivate();
    }

    @Override
    protected void writeProperties(DevsonObject dst) {
        // readProperties reads this key back, using the current value as the default.
        dst.putInt("outputValue", this.outputValue);
    }

    @Override
    public final void onValueChanged(Object sender, int tag) {
        // Notifications this control raised itself are ignored. Any other sender causes
        // pressedState to be resynced from the mode slot, with that slot as origin, so dataChanged
        // refreshes the output.
        if (sender == this) {
            return;
        }
        ActionSet slot = this.getMode();
        this.pressedState.setValue(Boolean.valueOf(slot.items.isOn()), slot);
    }

    @Override
    public void refresh() {
        this.lastValue = this.resolveValue(this.lastValue);
    }

    private int resolveValue(int cmdVal) {
        // An outputMode of -1 turns output off: the value passed in comes back unchanged and no
        // message is sent.
        if (this.outputMode == -1) {
            return cmdVal;
        }

        // Pressed maps to getOutputValue() (127 by default) and released maps to getDefaultValue()
        // (0).
        int val = this.pressedState.getValue().booleanValue() ? this.getOutputValue() : this.getDefaultValue();
        // Because refresh passes lastValue, a refresh with an unchanged state sends nothing.
        // applyValue passes -1, which never matches a non-negative value, so its call always
        // sends.
        if (val == cmdVal) {
            return val;
        }

        // Any event type other than 0, 1 and 4 gets one message carrying the value under that same
        // type.
        if (this.eventType != 0 && this.eventType != 1 && this.eventType != 4) {
            this.sendMidi(this.eventType, this.channel, this.paramA, val);
            return val;
        }

        // For event types 0, 1 and 4, a value of 0 sends two messages, type 0 and then type 1,
        // both carrying 0.
        if (val == 0) {
            this.sendMidi(0, this.channel, this.paramA, 0);
            this.sendMidi(1, this.channel, this.paramA, 0);
            return val;
        }

        // A nonzero value is sent as type 0, whichever of 0, 1 or 4 the event type is.
        this.sendMidi(0, this.channel, this.paramA, val);
        return val;
    }

    protected int getOutputValue() {
        return this.outputValue;
    }

    protected int getDefaultValue() {
        return 0;
    }

    @Override
    protected final void applyValue(int cmd) {
        // Any nonzero command is a press; for example, both 1 and 127 count as down.
        boolean down = cmd != 0;
        ActionSet mode = this.getMode();
        if (down) {
            // On a press, touch is set to the opposite of the current pressed state, so successive
            // presses alternate it. Momentary turns on and momentaryInv turns off.
            this.setItemState(this.getSlot("touch"), !this.pressedState.getValue().booleanValue(), mode);
            this.setItemState(this.getSlot("momentary"), true, mode);
            this.setItemState(this.getSlot("momentaryInv"), false, mode);
            // The early return means the output checks below only ever run on release.
            this.touchHandler.press();
            return;
        }

        this.touchHandler.release();
        this.setItemState(this.getSlot("momentary"), false, mode);
        this.setItemState(this.getSlot("momentaryInv"), true, mode);

        if (this.outputMode == 1 && down) {
            this.resolveValue(-1);
        }

        // With outputMode 2, the value the constructor sets, the output is sent when the button is
        // released.
        if (this.outputMode == 2 && !down) {
            this.resolveValue(-1);
        }
    }

    @Override
    public void onClick(int count) {
        // The click count is not used. The slot is toggled relative to its own items' current
        // state.
        ActionSet slot = this.getSlot("click");
        if (slot == null) {
            return;
        }
        this.setItemState(slot, !slot.items.isOn(), this.getMode());
    }

    @Override
    public void onLongClick(int count) {
        ActionSet slot = this.getSlot("longClick");
        if (slot == null) {
            return;
        }
        this.setItemState(slot, !slot.items.isOn(), this.getMode());
    }

    /**
     * Applies the on flag to the slot's items. If the slot is the current mode, pressedState is
     * updated too. When the items are empty, the flag is used directly with a null origin, so
     * dataChanged does not refresh. Otherwise the items' own state is used with this control as
     * origin, which does trigger a refresh.
     */
    private void setItemState(ActionSet slot, boolean on, ActionSet mode) {
        if (slot == null) {
            return;
        }
        ItemList items;
        (items = slot.items).apply(on, this);

        if (slot == mode) {
            if (items.isEmpty()) {
                this.pressedState.setValue(Boolean.valueOf(on), null);
            } else {
                this.pressedState.setValue(Boolean.valueOf(items.isOn()), this);
            }
        }
    }

    /**
     * Slots are scanned in the order createSlots added them: touch, click, longClick, momentary,
     * momentaryInv. The first one with non-empty items is the mode. For example, if only click has
     * actions, click is the mode. If every slot is empty, momentary is returned even though it is
     * empty.
     */
    private ActionSet getMode() {
        Iterator it = this.actionSlots.iterator();

        ActionSet slot;
        do {
            if (!it.hasNext()) {
                return this.getSlot("momentary");
            }

            slot = (ActionSet) it.next();
        } while (slot.items.isEmpty());

        return slot;
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        Boolean isPressed = (Boolean) newValue;
        Control button = this;

        // A change with a null origin updates the state without sending output.
        if (origin != null) {
            button.refresh();
        }
    }
}
