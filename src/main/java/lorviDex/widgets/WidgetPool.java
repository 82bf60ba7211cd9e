/*
 * Keeps a list of widgets made by a factory that only grows. acquire makes sure at least count
 * exist, hides those past count and returns the whole list, so callers use the first count
 * entries.
 */
package lorviDex.widgets;

import lorviDex.util.Functions;

import java.util.ArrayList;
import java.util.List;

public final class WidgetPool<T extends Widget> {
    private final Functions<T> factory;
    public final List<T> items = new ArrayList<>();

    public WidgetPool(Functions<T> factory) {
        this.factory = factory;
    }

    public final List<T> ensureCapacity(int count) {
        if (count > items.size()) grow(count - items.size());
        return items;
    }

    public final List<T> acquire(int count) {
        List<T> list;
        // With 5 items and count 3, extra is 2, so items 3 and 4 are hidden; entries below count
        // keep their visibility unchanged.
        int extra = (list = ensureCapacity(count)).size() - count;
        for (int i = 0; i < extra; i++) list.get(count + i).setVisible(false);
        return list;
    }

    private void grow(int count) {
        for (int i = 0; i < count; i++) items.add(factory.get());
    }
}
