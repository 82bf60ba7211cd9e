package lorviDex.control3;

import lorviDex.layer.Parameter2;

/**
 * Listens for the start and end events of a control.
 */
public interface ControlListener {
    /**
     * Called at the start.
     */
    void onBegin(Control sender, Parameter2 data);

    /**
     * Called at the end.
     */
    void onEnd(Control sender, Parameter2 data);
}
