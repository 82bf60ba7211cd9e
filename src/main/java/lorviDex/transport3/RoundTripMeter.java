package lorviDex.transport3;

import lorviDex.driver.ForwardingSink;
import lorviDex.geometry.TempoMath;
import lorviDex.listener2.MidiEventListener;

/**
 * Estimates the tempo from the spacing of MIDI clock ticks (0xF8) and reports it to the sink when it changes.
 */
public final class RoundTripMeter {

    private final MidiEventListener sink;

    /**
     * Ring of the last 35 tick intervals in milliseconds; slots start at zero, so the average
     * stays low until the ring has filled once.
     */
    private long[] samples = new long[35];
    private int writePtr = 0;
    private long lastTime;
    private int lastRound = 0;

    public RoundTripMeter(ForwardingSink ddh) {
        sink = ddh;
    }

    /** Counts a clock tick when the packet starts with 0xF8. */
    public final void onPacket(byte[] packet) {
        // Byte -8 is 0xF8, the clock tick; an empty packet throws here.
        if (packet[0] == -8) update();
    }

    /** Records one clock tick and reports the tempo when it changes. */
    protected final void update() {
        long t = System.currentTimeMillis();
        // Intervals are clamped to 12..1000 ms, so the first tick (lastTime still 0) and long
        // pauses add at most 1000 to the ring.
        final float avg = addSample(Math.min(1000, Math.max(12, t - lastTime)));

        final int bpm = Math.round(TempoMath.clockHzToBpm(avg));

        if (lastRound != bpm) {
            // The rounded tempo goes through the systemReset slot; it is sent only when the
            // rounded value changes.
            sink.systemReset(bpm);
            lastRound = bpm;
        }

        this.lastTime = t;
    }

    private float addSample(long ms) {
        samples[writePtr++] = ms;
        if (writePtr >= samples.length) writePtr = 0;
        float total = 0;
        for (int i = 0; i < samples.length; i++) total += (float) samples[i];
        // Mean over all 35 slots, e.g. 35 intervals of 20 ms average to 20.0.
        return total / (float) samples.length;
    }

}
