package lorviDex.meters;

/**
 * One meter reading of the console, as a level normalized to 0..1 for display.
 */
public interface MeterValue {

    /** The current level, 0 for silence up to 1 for full scale. */
    float getLevel();
}
