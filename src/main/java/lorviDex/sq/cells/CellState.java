/*
 * A PreampSettings subtype that keeps the phantom state as a tracked property of its own, set by
 * CellFactory and returned by getPhantomState.
 */
package lorviDex.sq.cells;

import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.tracking.Tracked;

public final class CellState extends PreampSettings {

    @Tracked
    protected Property<Boolean> phantomState;

    @Override
    public final Property<Boolean> getPhantomState() {
        return phantomState;
    }
}
