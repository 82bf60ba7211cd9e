package lorviDex.control3;

import lorviDex.layer.Parameter2;

/**
 * 监听控件的开始与结束事件。
 */
public interface ControlListener {
    /**
     * 开始时调用。
     */
    void onBegin(Control sender, Parameter2 data);

    /**
     * 结束时调用。
     */
    void onEnd(Control sender, Parameter2 data);
}
