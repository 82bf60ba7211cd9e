/*
 * Wraps a parameter listener so that each callback is deferred. Each method schedules an action
 * that forwards the call to the delegate only if enabled is true when the action runs. Because
 * enabled is checked at run time rather than call time, clearing it also drops callbacks that are
 * already scheduled.
 */
package lorviDex.app3;

import lorviDex.task.DeferredAction;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;

public final class ListenerWrapper implements ParameterListener
{
    private final ParameterListener delegate;

    public Parameter2 dispatcher;
    public boolean enabled;

    public ListenerWrapper(ParameterListener d)
    {
        this.delegate = d;
    }

    @Override
    public final void onValueChanged(Object value, int channel)
    {
        new DeferredAction(() -> {
            if (this.enabled)
            {
                this.delegate.onValueChanged(value, channel);
            }
        }).schedule();
    }

    @Override
    public final void onRepaint()
    {
        new DeferredAction(() -> {
            if (this.enabled)
            {
                this.delegate.onRepaint();
            }
        }).schedule();
    }

    @Override
    public final void onActiveChanged(boolean active)
    {
        new DeferredAction(() -> {
            if (this.enabled)
            {
                this.delegate.onActiveChanged(active);
            }
        }).schedule();
    }
}
