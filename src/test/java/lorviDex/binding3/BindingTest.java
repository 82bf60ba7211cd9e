package lorviDex.binding3;

import lorviDex.adapter.DataAdapter2;
import lorviDex.observe.DataListener;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** A binding listens to its source only while it has listeners of its own. */
class BindingTest {

    static final class Counted<T> extends DataAdapter2<T> {
        Counted(T v) { super(v); }
        int count() { return listeners.size(); }
    }

    @Test
    void attachesWithFirstListenerAndDetachesWithLast() {
        Counted<Integer> src = new Counted<>(1);
        DirectBinding<Integer> b = new DirectBinding<>(src);
        assertThrows(RuntimeException.class, () -> b.addListener(null));
        assertEquals(0, src.count());
        List<Object> seen = new ArrayList<>();
        DataListener<Integer> l1 = (v, o) -> seen.add(v), l2 = (v, o) -> seen.add(-v);
        b.addListener(l1);
        b.addListener(l2);
        assertEquals(1, src.count());
        src.setValue(4, null);
        assertEquals(List.of(4, -4), seen);
        b.setValue(6, null);
        assertEquals(6, src.getValue());
        b.removeListener(l1);
        assertEquals(1, src.count());
        b.removeListener(l2);
        assertEquals(0, src.count());
    }

    @Test
    void switchingSourceMovesTheSubscriptionAndNotifies() {
        Counted<Integer> a = new Counted<>(1), c = new Counted<>(2);
        DirectBinding<Integer> b = new DirectBinding<>(a);
        List<Object> seen = new ArrayList<>();
        b.addListener((v, o) -> seen.add(v));
        b.setSource(c);
        assertEquals(0, a.count());
        assertEquals(1, c.count());
        assertEquals(List.of(2), seen);
        a.setValue(9, null);
        assertEquals(List.of(2), seen);

        DependentBinding<Integer> dep = new DependentBinding<>(a, c);
        dep.addListener((v, o) -> seen.add(v));
        c.setValue(3, null);
        assertEquals(9, seen.get(seen.size() - 1));
        dep.clearListeners();
        assertEquals(1, c.count());
    }

    @Test
    void dependentBindingWritesTheValueToItsSource() {
        Counted<Integer> src = new Counted<>(1), dependency = new Counted<>(2);
        new DependentBinding<>(src, dependency).writeValue(5, null);
        assertEquals(5, src.getValue());
    }
}
