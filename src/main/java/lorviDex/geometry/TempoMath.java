package lorviDex.geometry;

public final class TempoMath {
 
    /**
     * Calculates millisecond length of given note at given tempo
     * @param length The length, as fraction, at which to calculate note length (e.g. 4 = 1/4 note, 8 = 1/8 note etc.)
     * @param tempo Tempo in beats per minute
     * @return The note length in milliseconds
     */
    public static float noteLengthMs (final float tempo, int length) {
        // A whole note is four beats: at 120 bpm, length 4 gives 60000 / 120 * 4 / 4 = 500 ms.
        return 60000f / tempo * 4f / length;
    }


    /**
     * Calculate tempo from MIDI clock signal
     * @param length Length in milliseconds between MIDI clock pulses
     * @return Tempo in beats per minute
     */
    public static float clockHzToBpm (final float length) {
        // MIDI clock sends 24 pulses per beat: a 20.833 ms pulse gap gives 1000 / 20.833 / 24 * 60
        // = 120 bpm.
        return (1000f / length / 24f) * 60;
    }
}
