package lorviDex.params5;

import lorviDex.levels.AudioLevelFormat;

/**
 * Level in dB on the fader curve (bottom -90 dB, -10 dB at the middle, +10 dB at the top), for
 * the levels of the dynamics and channel models; a subclass may change the value read at a
 * position, e.g. read the bottom as silence.
 */
public class FaderScale extends AudioLevelFormat {

    /** A level resting at the bottom of the fader. */
    public FaderScale() {
    }

    /** A level that a reset returns to the given level in dB. */
    public FaderScale(float defaultLevel) {
        // Takes a level in dB, not a fader position: 0 sends a reset to 0 dB, above the -10 dB
        // middle.
        super(defaultLevel);
    }
}
