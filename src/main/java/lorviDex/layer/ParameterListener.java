package lorviDex.layer;

/** Custom repaint target. */
public interface ParameterListener {

    /** Value has been changed from a source. */
    void onValueChanged(Object source, @Position int position);

    /** Requests a repaint. */
    void onRepaint();

    /** The active state has changed. */
    void onActiveChanged(boolean active);

    /**
     * Marker annotation for the position argument; the shown code always passes 0.
     */
    @interface Position {
    }
}
