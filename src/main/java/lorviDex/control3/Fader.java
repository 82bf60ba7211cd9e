/*
 * Fader control whose normalized value lives in valueHolder, scaled to the event type's MIDI range
 * by a LinearScale, and kept in step with the main slot. Incoming values go through applyValue
 * into the slot and valueHolder. Slot changes come back through onValueChanged into valueHolder,
 * whose listener calls refresh, and computeValue sends the value only when it differs from
 * lastValue. In faderMode 1 (pickup), incoming values are held back until the physical fader
 * reaches or crosses the slot's current value.
 */
package lorviDex.control3;

import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * MIDI fader with pickup mode support.
 */
public class Fader extends Control implements DataListener {
    /**
     * 0 applies every move; 1 is pickup mode.
     */
    public int faderMode;
    /**
     * Last physical reading as a normalized value, -1 when pickup must start over.
     */
    private float lastNormalized;
    private boolean wasAbove;
    private boolean pickedUp;
    protected final LinearScale scaler;
    private final Property<Float> valueHolder;

    public Fader(MixContext host, DeviceController hub) {
        super(host, hub);
        this.faderMode = 0;
        this.lastNormalized = -1.0f;
        this.scaler = new LinearScale();
        this.scaler.step = 0.005f;
        this.valueHolder = DataAdapter.ofNumber(Float.valueOf(0.0f), this.scaler);
        this.name = "Fader";
        this.type = 0;
        this.valueHolder.addListener(this);
    }

    /**
     * Rescales the value holder so that 0..1 maps to 0..127, or to 0..16383 for pitch, with one
     * raw step as its step size; readProperties reaches this method through setEventType.
     */
    @Override
    public final void setEventType(int eventType) {
        super.setEventType(eventType);
        this.scaler.setScale(getMaxValue());
    }

    @Override
    protected final void createSlots() {
        this.actionSlots.add(new ActionSet("main", "Main", 500, new int[]{2, 4}, new int[]{2}));
    }

    @Override
    public final Property<?> getValueHolder() {
        return this.valueHolder;
    }

    @Override
    public void readProperties(DevsonObject devsonObject) {
        super.readProperties(devsonObject);
        this.faderMode = devsonObject.getInt("faderMode", this.faderMode);
    }

    @Override
    protected final void writeProperties(DevsonObject devsonObject) {
        devsonObject.putInt("faderMode", this.faderMode);
    }

    /**
     * A null source marks a change made by applyValue, which came from the device and is not
     * echoed back; every other change is sent out through refresh.
     */
    public void valueHolderChanged(Float value, Object source) {
        if (source == null) {
            return;
        }
        refresh();
    }

    /**
     * Copies the slot's normalized value into valueHolder with the item list as a non-null source,
     * which leads to refresh and a send.
     */
    @Override
    public final void onValueChanged(Object source, int position) {
        if (this.outputMode == 0 && source == this) {
            return;
        }
        if (position == 1) {
            return;
        }
        ItemList list = this.actionSlots.get(0).items;
        this.valueHolder.setValue(Float.valueOf(list.getNormalized()), list);
    }

    @Override
    public void refresh() {
        this.lastValue = computeValue(this.lastValue);
    }

    /**
     * Example: 0.5 with a maximum of 127 rounds 63.5 to 64, then clamps to 0..127. In pickup mode,
     * a sent value at least 0.015748031 (2/127) away from the last reading resets pickup, so the
     * fader must catch the new value again. With valueSource 2, 8208 goes out as data1 16 and
     * data2 64.
     */
    public final int computeValue(int previousValue) {
        float floatValue = this.valueHolder.getValue().floatValue();
        int maxValue = getMaxValue();
        int round = Math.max(0, Math.min(maxValue, Math.round(floatValue * maxValue)));
        if (this.faderMode == 1 && Math.abs(toNormalized(round) - this.lastNormalized) >= 0.015748031f) {
            this.pickedUp = false;
            this.lastNormalized = -1.0f;
        }
        if (round == previousValue) {
            return previousValue;
        }
        switch (this.valueSource) {
            case 0:
                sendMidi(this.eventType, this.channel, round, this.paramB);
                break;
            case 1:
                sendMidi(this.eventType, this.channel, this.paramA, round);
                break;
            case 2:
                sendMidi(this.eventType, this.channel, round & 127, (round >> 7) & 127);
                break;
            default:
                throw new RuntimeException("No source specified");
        }
        return round;
    }

    @Override
    protected final void applyValue(int value) {
        float normalized = toNormalized(value);
        // Recording the raw value lets a refresh caused by this change see it as unchanged and not
        // send it back.
        this.lastValue = value;
        if (this.faderMode != 1 || this.pickedUp) {
            this.lastNormalized = normalized;
            this.actionSlots.get(0).items.setNormalized(normalized, this);
            this.valueHolder.setValue(Float.valueOf(normalized), null);
            return;
        }
        // pickup mode: wait until the physical fader crosses the current value
        float targetNormalized = this.actionSlots.get(0).items.getNormalized();
        if (this.lastNormalized == -1.0f) {
            this.lastNormalized = normalized;
            this.wasAbove = normalized > targetNormalized;
        } else if (normalized == targetNormalized) {
            this.pickedUp = true;
            this.lastNormalized = normalized;
        } else {
            // Example with a target of 0.5: a first reading of 0.3 sets wasAbove to false, 0.45
            // stays below, and 0.6 crosses and sets pickedUp; values then apply from the next
            // reading on.
            this.pickedUp = this.wasAbove != normalized > targetNormalized;
            this.lastNormalized = normalized;
        }
    }

    @Override
    public void dataChanged(Object value, Object source) {
        valueHolderChanged((Float) value, source);
    }
}
