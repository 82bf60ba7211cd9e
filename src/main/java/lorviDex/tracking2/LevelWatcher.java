/*
 * Periodically lowers band knobs where a SignalTracker reports bins that keep rising. mapToNearest
 * maps each bin position to the closest band position of a BandSet and stores that set. run, meant
 * for its own thread, wakes every 600 ms and lowers the mapped knob of each bin whose hold count
 * is above 32 and not falling. Callers must size nearestIndex, lastVal and binPositions to at
 * least holdCounts' length, call mapToNearest before run's first pass, and set running before
 * starting the thread; stop clears running and interrupts it.
 */
package lorviDex.tracking2;

import lorviDex.dsp.BandSet;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

import java.util.List;

public final class LevelWatcher implements Runnable {

    public final SignalTracker source;
    public int[] nearestIndex;
    public int[] lastVal;
    public Thread thread;
    public boolean running;
    public BandSet lastData;
    public float[] binPositions;

    public LevelWatcher(SignalTracker sig) {
        running = false;
        nearestIndex = new int[0];
        lastVal = new int[0];
        source = sig;
    }

    // for every bin, remember the index of the closest band position
    public final void mapToNearest(BandSet data) {
        lastData = data;
        float[] values = data.getPositions();

        // i only moves forward, by one band for each bin, and the BandSet needs at least two
        // positions.
        int i = 0;
        float lastValue = values[0];
        float nextValue = values[1];

        for (int n = 0; n < source.holdCounts.length; n++) {
            float currentValue;
            float lastDiff;

            currentValue = this.binPositions[n];
            lastDiff = currentValue - lastValue;
            float nextDiff = nextValue - currentValue;

            if (nextDiff < 0) {
                i++;
                // Clamped so that i + 1 stays a valid index into values.
                if (i >= values.length - 1) {
                    i = values.length - 2;
                }
                lastValue = values[i];
                nextValue = values[i + 1];
                lastDiff = currentValue - lastValue;
                nextDiff = nextValue - currentValue;
            }

            // Example: bands at 100 and 200, a bin at 140 gives diffs 40 and 60 and maps to i,
            // while a bin at 160 maps to i + 1; ties go to i + 1.
            if (lastDiff < nextDiff) {
                this.nearestIndex[n] = i;
            } else {
                this.nearestIndex[n] = i + 1;
            }
        }

    }

    public final void stop() {

        if (thread == null) {
            return;
        }
        running = false;
        // The interrupt wakes the sleep, so the loop ends at once instead of after up to 600 ms.
        thread.interrupt();
        thread = null;
    }

    @Override
    public final void run() {

        while (running) {

            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                break;
            }

            // Knobs are read again on each pass from the last BandSet given to mapToNearest.
            final List<Property<?>> knobs = lastData.getKnobs();
            for (int i = 0; i < source.holdCounts.length; i++) {

                int current = source.holdCounts[i];
                int diff = current - lastVal[i];
                // a bin that keeps rising lowers its nearest knob by one step
                if (current > 32 && diff >= 0) {

                    Property<Float> knob = (Property<Float>) knobs.get(nearestIndex[i]);
                    Choices p = knob.getValueType();
                    // Example: normalized 0.3 with a step of 0.05 becomes 0.25, is quantized, then
                    // converted back to raw; it never drops below 0.
                    float v = Math.max(0, p.toNormalized(knob.getValue()) - p.step);
                    knob.setValue(p.fromNormalized(p.quantize(v)), this);
                }
                // Stored on every pass, so diff always compares two consecutive passes.
                lastVal[i] = current;
            }
        }
    }

}
