package lorviDex.control3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Fader scale of a MIDI controller: 0..1 to 0..max, one step per increment. */
class LinearScaleTest {

    @Test
    void scalesToControllerMaximum() {
        LinearScale scale = new LinearScale();
        scale.setScale(127);
        // Half of 127 is 63.5; the result is not rounded to a whole step.
        assertEquals(63.5f, scale.fromNormalized(0.5f), 1e-5);
        assertEquals(127f, scale.fromNormalized(1f), 1e-5);
        assertEquals(1f, scale.toNormalized(127f), 1e-6);
        // step is one controller increment in normalized units: 1/127.
        assertEquals(1f / 127, scale.step, 1e-7);
        scale.setScale(16383);
        // At a maximum of 16383, the midpoint is 8191.5.
        assertEquals(0.5f, scale.toNormalized(8191.5f), 1e-6);
    }
}
