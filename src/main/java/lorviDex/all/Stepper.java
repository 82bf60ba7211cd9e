/*
 * Produces successive values from a counter: next computes from the current value, then adds 10 to
 * it.
 */
package lorviDex.all;

public final class Stepper {
    public float value;

    private void advance() {
        this.value += 10.0f;
    }

    public final float next() {
        float result = this.compute();
        this.advance();
        return result;
    }

    private float compute() {
        return -1.8641352E6f / (this.value - 1.6777216E7f);
    }
}
