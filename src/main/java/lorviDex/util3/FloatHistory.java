/*
 * Keeps the last 100 floats in a ring. push moves writeIndex forward and overwrites. pop reads at
 * readIndex, then moves it backward, wrapping from 0 to 99. The public constructor fills every
 * slot with one value, so pops before any push return that value.
 */
package lorviDex.util3;

/**
 * Ring buffer of floats that eagerly writes over itself.
 */
public final class FloatHistory
{
    public float[] values;
    public int writeIndex;
    public int readIndex;

    private FloatHistory()
    {
        this.values = new float[100];
        this.writeIndex = this.values.length - 1;
        this.readIndex = 0;
    }

    public FloatHistory(float fill) {
        this();
        for (int i = 0; i < this.values.length; i++ ) {
            this.values[i] = fill;
        }
    }

    public final float pop()
    {
        final float value = this.values[this.readIndex];
        if (this.readIndex == 0)
        {
            this.readIndex = this.values.length - 1;
        }
        else {
            this.readIndex--;
        }
        return value;
    }

    public final void push(float value)
    {
        if (this.writeIndex + 1 == this.values.length)
        {
            this.writeIndex = 0;
        }
        else {
            this.writeIndex++;
        }
        this.values[this.writeIndex] = value;
    }
}
