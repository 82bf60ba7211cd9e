package lorviDex.param;

import lorviDex.colors.RgbaColor;

/** A value made of colour samples, e.g. the stops of a gradient; edited as a whole. */
public final class ArrayParam extends ParamValue {
    private final RgbaColor[] samples;

    public ArrayParam(RgbaColor[] samples) {
        // The array is held as passed, and getValue returns this same array.
        this.samples = samples;
    }

    @Override
    public Object getValue() {
        return samples;
    }

    /** The colours as text, separated by spaces. */
    @Override
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (RgbaColor sample : samples) {
            // A space goes only between samples, so there is no leading or trailing one; no
            // samples gives an empty string.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(sample);
        }
        return text.toString();
    }

    @Override
    public ParamValue copy() {
        RgbaColor[] copy = new RgbaColor[samples.length];
        for (int i = 0; i < samples.length; i++) {
            // Each sample goes through its own copy(); a null sample throws here.
            copy[i] = samples[i].copy();
        }
        return new ArrayParam(copy);
    }
}
