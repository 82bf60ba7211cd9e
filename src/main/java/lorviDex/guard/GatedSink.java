package lorviDex.guard;

import lorviDex.datamodel.DataEvent;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ParentNode;
import lorviDex.task.DeferredAction;
import lorviDex.sink.BaseSink;

/**
 * BaseSink that only forwards while open. Published values are handed on
 * through a DeferredAction.
 */
public final class GatedSink extends BaseSink {

    private boolean active;

    public GatedSink(String name, NodeListener listener) {
        super(name, listener);
    }

    public GatedSink(ParentNode node, NodeListener listener) {
        super(node.getName(), listener);
    }

    @Override
    public final void open(DataEvent event) {
        // active is changed only under this lock, so repeated open or close calls reach the base
        // class once per state change.
        synchronized (this) {
            if (active) return;
            super.open(event);
            active = true;
        }
    }

    @Override
    public final void close() {
        synchronized (this) {
            if (!active) return;

            active = false;
            super.close();
        }
    }

    @Override
    public final void publish(Node2 node, String key, Object value) {
        // The value is not forwarded right away; it is checked against active only when the
        // deferred action runs, so a close in between drops it.
        new DeferredAction(()->{
            // Skip values when the sink was closed before the action ran.
            if (!active) {
                return;
            }
            super.publish(node, key, value);
        }).schedule();
    }
}
