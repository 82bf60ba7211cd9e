package lorviDex.control3;

/**
 * Control callback interface.
 */
public interface ControlCallback {
    /**
     * Passes the control that changed.
     */
    void onUpdate(Control self);
}
