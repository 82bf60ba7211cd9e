/*
 * Scales a normalized 0..1 value linearly to 0..scale and back; setScale(127) gives
 * fromNormalized(0.5) = 63.5 and a step of 1/127.
 */
package lorviDex.control3;

/**
 * Linear scaling for fader values.
 */
public final class LinearScale extends lorviDex.options.OptionList {
    private float offset = 0.0f;
    private float scale = 1.0f;

    public LinearScale() {
        super("");
    }

    public final void setScale(int i) {
        this.scale = i;
        this.offset = 0.0f;
        this.step = 1.0f / this.scale;
    }

    @Override
    public final float fromNormalized(float f) {
        return (f * this.scale) + this.offset;
    }

    @Override
    public final float toNormalized(float f) {
        return (f - this.offset) / this.scale;
    }
}
