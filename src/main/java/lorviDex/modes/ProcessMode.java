package lorviDex.modes;

/**
 * Where an effect's group of controls (e.g. the voices of a pitch effect) works in its signal
 * path. Only the mode its callers name is given: POST, after the effect's own processing.
 */
public enum ProcessMode {
    /**
     * Processing after the effect's own; the sole constant.
     */
    POST
}
