/*
 * Represents a motorized touch fader whose channel is its position. A value change that has no
 * source counts as a touch and only stamps the time. Once 40 ms pass without such a change, flush
 * clears the stamp and recomputes the last value from the control. Changes that do have a source
 * go through the normal fader handling.
 */
package lorviDex.surface3;

import lorviDex.control3.Fader;
import lorviDex.control4.Refreshable;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class TouchFader extends Fader implements Refreshable {
    private final String displayName;
    /**
     * Time of the last sourceless change, or 0 when no touch is pending. It is read and written
     * under this object's lock.
     */
    private long lastTouchTime;

    public TouchFader(MixContext handle, DeviceController hub, int position, String label) {
        super(handle, hub);
        this.displayName = label;
        this.name = "Fader-" + (position + 1);
        this.type = -1;
        this.channel = position;
        this.eventType = 3;
        this.valueSource = 0;
        this.outputMode = 0;
        this.paramB = -1;
        // Scales values to this fader's maximum.
        this.scaler.setScale(this.getMaxValue());
    }

    @Override
    public final void readSettings(DevsonObject request) {
        this.name = request.getString("name", this.name);
        // Keeps the current fader mode when the settings lack one.
        this.faderMode = request.getInt("faderMode", this.faderMode);
        this.readProperties(request);
    }

    @Override
    public final void valueHolderChanged(Float value, Object source) {
        if (source == null) {
            // a change without a source only records the time of the last touch
            synchronized (this) {
                this.lastTouchTime = System.currentTimeMillis();
            }
        } else {
            super.valueHolderChanged(value, source);
        }
    }

    @Override
    public final void flush() {
        boolean touched = false;
        synchronized (this) {
            // Math.abs also counts a clock that moved backwards as elapsed time.
            if (lastTouchTime != 0 && Math.abs(System.currentTimeMillis() - lastTouchTime) > 40) {
                touched = true;
                lastTouchTime = 0;
            }
        }
        if (touched) {
            // Recomputes the value once per touch, after the fader has been still for more than 40
            // ms.
            this.lastValue = this.computeValue(-1);
        }
    }

    @Override
    public final String getUid() {
        return this.displayName;
    }

    @Override // lorviDex.control4.Refreshable
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        // value must be a Float or the cast throws ClassCastException.
        this.valueHolderChanged(((Float) value), source);
    }
}
