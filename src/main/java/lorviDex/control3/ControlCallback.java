package lorviDex.control3;

/**
 * 控件回调接口。
 */
public interface ControlCallback {
    /**
     * Passes the control that changed.
     */
    void onUpdate(Control self);
}
