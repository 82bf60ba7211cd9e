package lorviDex.binding7;

import lorviDex.adapter.DataAdapter2;
import lorviDex.bindings.FreezableBinding;
import lorviDex.util.Pair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class Binding7Test {

    @Test
    void rangeOfGivesEndThenStart() {
        // rangeOf gives the end first and the start second; a missing end, or a missing slot,
        // reads as Integer.MIN_VALUE.
        Pair<Integer, Integer> none = Binding.rangeOf(null);
        assertEquals(Integer.MIN_VALUE, none.first);
        assertEquals(Integer.MIN_VALUE, none.second);
        Pair<Integer, Integer> startOnly = Binding.rangeOf(new RouteSlot(new DataAdapter2<>(3), "s"));
        assertEquals(Integer.MIN_VALUE, startOnly.first);
        assertEquals(3, startOnly.second);
        Pair<Integer, Integer> both = Binding.rangeOf(new RouteSlot(new DataAdapter2<>(3), new DataAdapter2<>(7), "s"));
        assertEquals(7, both.first);
        assertEquals(3, both.second);
    }

    @Test
    void slotBecomesFreezableCopies() {
        DataAdapter2<Integer> start = new DataAdapter2<>(3), end = new DataAdapter2<>(1);
        // createSlot wraps start and end in FreezableBinding copies. Writes stay in the copy until
        // pushTo hands them on.
        RangeBinding r = RouteSlot.createSlot(new RouteSlot(start, end, "s"));
        assertEquals(1, r.getEnd().getValue());
        r.getStart().setValue(9, null);
        assertEquals(3, start.getValue());
        ((FreezableBinding<Integer>) r.getStart()).pushTo(null);
        assertEquals(9, start.getValue());
        // A slot with only a start gives a null end.
        assertNull(RouteSlot.createSlot(new RouteSlot(start, "s")).getEnd());
    }

    @Test
    void linkerKeepsIndexAndStartLengthInStep() {
        DataAdapter2<Integer> index = new DataAdapter2<>(0), start = new DataAdapter2<>(0), length = new DataAdapter2<>(1);
        int[] startWrites = {0};
        start.addListener((v, o) -> startWrites[0]++);
        // The mapper turns index i into start i/2 and length i%2+1, so 5 gives (2, 2) and 4 gives
        // (2, 1). mapValue goes back: 3*2+2-1 = 7.
        new RouteLinker(index, start, length, new RouteLinker.RouteMapper() {
            public Pair<Integer, Integer> mapIndex(int i) { return new Pair<>(i / 2, i % 2 + 1); }
            public int mapValue(int s, int l) { return s * 2 + l - 1; }
        });
        index.setValue(5, this);
        assertEquals(2, start.getValue());
        assertEquals(2, length.getValue());
        index.setValue(4, this);
        assertEquals(1, length.getValue());
        // Index 4 keeps start at 2, so start was written only once, for index 5.
        assertEquals(1, startWrites[0], "an unchanged start is not written again");
        start.setValue(3, this);
        length.setValue(2, null);
        assertEquals(4, index.getValue(), "a change without a source does not feed back");
        length.setValue(2, this);
        // Start 3 and length 2 give index 3*2+2-1 = 7.
        assertEquals(7, index.getValue());
    }
}
