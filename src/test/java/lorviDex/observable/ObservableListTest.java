package lorviDex.observable;

import lorviDex.observe.ListListener;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ObservableListTest {

    @Test
    void reportsInsertRemoveSetAndClear() {
        List<String> log = new ArrayList<>();
        ObservableList<String> list = new ObservableList<>();
        list.addListener(new ListListener<String>() {
            public void onInserted(String v, lorviDex.observe.ObservableList<String> l, int pos, int n) { log.add("+" + v + pos + n); }
            public void onRemoved(String v, lorviDex.observe.ObservableList<String> l, int pos, int n) { log.add("-" + v + pos + n); }
            public void onSet(String v, String prev, lorviDex.observe.ObservableList<String> l, int pos, int n) { log.add("=" + v + prev + pos); }
            public void onEvent(Object o, ObservableList l, int n) { log.add("?" + o + n); }
        });
        list.add("a");
        list.add("b");
        list.set(0, "c");
        list.remove("b");
        list.clear();
        list.clear();
        assertEquals(Arrays.asList("+a01", "+b11", "=ac0", "?b1", "-b11", "-null01"), log);
    }

    @Test
    void concatenationFollowsBothLists() {
        ObservableList<String> first = new ObservableList<>(), second = new ObservableList<>();
        ConcatenatedList<String> all = new ConcatenatedList<>(first, second);
        first.add("a");
        second.add("x");
        second.add("y");
        first.add("b");
        assertEquals(Arrays.asList("a", "b", "x", "y"), all);
        second.set(1, "z");
        second.remove(0);
        first.set(0, "c");
        assertEquals(Arrays.asList("c", "b", "z"), all);
        all.clear();
        assertTrue(first.isEmpty() && second.isEmpty() && all.isEmpty());
    }

    @Test
    void concatenationKeepsInsertPositionsAndOrder() {
        ObservableList<String> first = new ObservableList<>(), second = new ObservableList<>();
        ConcatenatedList<String> all = new ConcatenatedList<>(first, second);
        first.addAll(Arrays.asList("a", "b"));
        second.add("x");
        first.add(0, "c");
        second.addAll(Arrays.asList("y", "z"));
        second.add(0, "w");
        assertEquals(Arrays.asList("c", "a", "b", "w", "x", "y", "z"), all);
    }

    @Test
    void filterFollowsSourceWhileObserved() {
        ObservableList<Integer> src = new ObservableList<>();
        src.addAll(Arrays.asList(1, 2, 3, 4));
        FilteredList<Integer> even = new FilteredList<>(src, v -> v % 2 == 0);
        assertEquals(Arrays.asList(2, 4), even);
        ListListener<Integer> l = new ListListener<Integer>() {
            public void onInserted(Integer v, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onRemoved(Integer v, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onSet(Integer v, Integer o, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onEvent(Object o, ObservableList s, int n) {}
        };
        even.addListener(l);
        src.add(6);
        src.remove(Integer.valueOf(2));
        src.set(src.indexOf(4), 5);
        src.set(0, 8);
        assertEquals(Arrays.asList(6, 8), even);
        even.removeListener(l);
        src.add(10);
        assertEquals(Arrays.asList(6, 8), even);
    }

    @Test
    void filterFollowsBulkChangesOfItsSource() {
        ObservableList<Integer> src = new ObservableList<>();
        FilteredList<Integer> even = new FilteredList<>(src, v -> v % 2 == 0);
        even.addListener(new ListListener<Integer>() {
            public void onInserted(Integer v, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onRemoved(Integer v, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onSet(Integer v, Integer o, lorviDex.observe.ObservableList<Integer> s, int p, int n) {}
            public void onEvent(Object o, ObservableList s, int n) {}
        });
        src.addAll(Arrays.asList(1, 2, 3, 4));
        assertEquals(Arrays.asList(2, 4), even);
        src.clear();
        assertTrue(even.isEmpty());
    }
}
