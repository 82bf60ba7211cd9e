/*
 * Relative encoder control that turns each incoming step message into a change of the main slot's
 * normalized value. applyValue decodes the message into a signed step, and setValue clamps
 * currentValue and writes it to the slot with this control as source. onValueChanged resyncs
 * currentValue when the slot changes elsewhere, then refresh sends the slot value scaled to the
 * event type's range. The control has no value holder.
 */
package lorviDex.control3;

import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.geometry.GeoMath;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;

/**
 * Rotary encoder control that steps the value by relative increments.
 */
public class Rotary extends Control {
    /**
     * With supportsMultipleSteps off, only these exact raw values move the value, by one
     * multiplier step up or down.
     */
    public int incrementValue;
    public int decrementValue;
    public boolean supportsMultipleSteps;
    public boolean invert;
    /**
     * Normalized change per step; a loaded value of 1 or more falls back to 0.005.
     */
    public float multiplier;
    /**
     * Kept equal to the slot's value, so each step adds to where the slot is now.
     */
    private float currentValue;

    public Rotary(MixContext host, DeviceController hub) {
        super(host, hub);
        this.incrementValue = 1;
        this.decrementValue = 65;
        this.supportsMultipleSteps = true;
        this.invert = false;
        this.multiplier = 0.005f;
        this.currentValue = 0.0f;
        this.name = "Rotary";
        this.type = 1;
    }

    @Override
    protected final void createSlots() {
        this.actionSlots.add(new ActionSet("main", "Main", 500, new int[]{2, 4}, new int[]{2}));
    }

    @Override
    public final Property<?> getValueHolder() {
        return null;
    }

    @Override
    public void readProperties(DevsonObject devsonObject) {
        super.readProperties(devsonObject);
        this.incrementValue = devsonObject.getInt("incrementValue", this.incrementValue);
        this.decrementValue = devsonObject.getInt("decrementValue", this.decrementValue);
        this.multiplier = devsonObject.getFloat("multiplier", this.multiplier);
        if (this.multiplier >= 1.0f) {
            this.multiplier = 0.005f;
        }
        this.supportsMultipleSteps = devsonObject.getBoolean("supportsMultipleSteps", this.supportsMultipleSteps);
        this.invert = devsonObject.getBoolean("invert", this.invert);
    }

    /**
     * Sends nothing while the slot is empty. Unlike Fader it does not compare with lastValue, and
     * valueSource 2 throws.
     */
    @Override
    public void refresh() {
        int maxValue = getMaxValue();
        ItemList list = this.actionSlots.get(0).items;
        if (list.isEmpty()) {
            return;
        }
        int midiValue = Math.max(0, Math.min(maxValue, Math.round(list.getNormalized() * maxValue)));
        switch (this.valueSource) {
            case 0:
                sendMidi(this.eventType, this.channel, midiValue, this.paramB);
                return;
            case 1:
                sendMidi(this.eventType, this.channel, this.paramA, midiValue);
                return;
            default:
                throw new RuntimeException("No source specified");
        }
    }

    @Override
    protected final void writeProperties(DevsonObject devsonObject) {
        devsonObject.putInt("incrementValue", this.incrementValue);
        devsonObject.putInt("decrementValue", this.decrementValue);
        devsonObject.putBoolean("supportsMultipleSteps", this.supportsMultipleSteps);
        devsonObject.putFloat("multiplier", this.multiplier);
        devsonObject.putBoolean("invert", this.invert);
    }

    @Override
    protected void applyValue(int value) {
        if (!this.supportsMultipleSteps) {
            if (value == this.incrementValue) {
                setValue(this.currentValue + this.multiplier);
                return;
            } else {
                if (value == this.decrementValue) {
                    setValue(this.currentValue - this.multiplier);
                    return;
                }
                return;
            }
        }
        // low nibble holds the step count, values above 64 turn the other way
        float step = this.multiplier * (value & 15);
        if (value > 64) {
            if (!this.invert) {
                step = -step;
            }
        } else if (this.invert) {
            step = -step;
        }
        setValue(this.currentValue + step);
    }

    private void setValue(float value) {
        this.currentValue = GeoMath.clamp(value);
        this.actionSlots.get(0).items.setNormalized(this.currentValue, this);
    }

    /**
     * Ignores position 1. For a change made elsewhere, currentValue is resynced before refresh
     * sends the slot value out.
     */
    @Override
    public final void onValueChanged(Object source, int position) {
        if (position == 1) {
            return;
        }
        if (source != this) {
            this.currentValue = this.actionSlots.get(0).items.getNormalized();
        }
        refresh();
    }
}
