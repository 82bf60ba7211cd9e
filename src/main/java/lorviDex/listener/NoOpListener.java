/*
 * A lifecycle listener whose reset and release do nothing.
 */
package lorviDex.listener;

import lorviDex.lifecycle.LifecycleListener;

public final class NoOpListener implements LifecycleListener {
    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }
}
