package lorviDex.channels2;

/**
 * The bus configuration of a console: how many channels each configurable block has, the main
 * routing mode and whether the blocks are stereo. HardwareContext.applySettings sets its block
 * counts from it.
 */
public class MixerSettings {
    /**
     * No count is checked or bounded here; each value is used exactly as it was set.
     */
    public int groupSize;
    public int dcaSize;
    public int fxReturnSize;
    public int fxSendSize;
    public int mixSize;
    public int matrixSize;
    public int monitorSize;
    public int matrixSendSize;
    /** Number of PAFL channels; the layout keeps at least one. */
    public int paflSize;
    /** Main routing mode, 0 to 5; it decides the main, monitor and sides counts. */
    public int routing;
    /** 0 doubles the monitor and sides counts and disables those blocks; other values keep them. */
    public int stereo;
}
