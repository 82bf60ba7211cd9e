package lorviDex.bindings;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.ChoiceOption;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings({"unchecked", "rawtypes"})
class BindingsTest {
    // Shorthand for a plain adapter holding v.
    static <T> DataAdapter2<T> p(T v) { return new DataAdapter2<>(v); }

    @Test
    void andOrCombineAndWriteEverySource() {
        DataAdapter2<Boolean> a = p(true), b = p(false);
        List<Property<Boolean>> both = Arrays.asList(a, b);
        CompositeBinding.AndBinding and = new CompositeBinding.AndBinding(both);
        CompositeBinding.OrBinding or = new CompositeBinding.OrBinding(both);
        // And is false if any source is false; Or is true if any source is true.
        assertEquals(false, and.getValue());
        assertEquals(true, or.getValue());
        // A write to a composite sets every source, so b becomes true as well.
        and.setValue(true, this);
        assertEquals(true, b.getValue());
        or.writeValue(false, this);
        assertEquals(false, a.getValue());
        assertEquals(false, or.getValue());
    }

    @Test
    void booleanMapsToTwoValues() {
        DataAdapter2<Boolean> on = p(true);
        BooleanStringBinding text = new BooleanStringBinding(on, "Yes", "No");
        assertEquals("Yes", text.getValue());
        // Any text other than the true text maps to false.
        text.setValue("maybe", null);
        assertEquals(false, on.getValue());
        ToggleIntBinding ints = new ToggleIntBinding(on, 5, 2);
        // The first value, 5, stands for true and the second, 2, for false. Writing 5 turns the
        // switch on, and any other number turns it off.
        assertEquals(2, ints.getValue());
        ints.setValue(5, null);
        assertEquals(true, on.getValue());
        ints.setValue(7, null);
        assertEquals(false, on.getValue());
        // OnOffParam shows a Boolean switch as a float (e.g. a knee of 3 or 0)
        OnOffParam knee = new OnOffParam(on, 3f);
        // Switch off reads 0. Writing 3 turns it on, and it then reads back 3.
        assertEquals(0f, knee.getValue());
        knee.setValue(3f, null);
        assertEquals(true, on.getValue());
        assertEquals(3f, knee.getValue());
    }

    @Test
    void writeGatesOnOriginator() {
        DataAdapter2<Integer> a = p(1), b = p(1);
        NullGuardBinding<Integer> guard = new NullGuardBinding<>(a);
        // Only writes with a null origin pass; a write that carries an origin is dropped.
        guard.setValue(5, this);
        assertEquals(1, a.getValue());
        guard.setValue(5, null);
        assertEquals(5, a.getValue());
        ArrayBinding<Integer> all = new ArrayBinding<>(new Property[]{a, b});
        // The opposite gate: a null-origin write is dropped, and a write with an origin reaches
        // every element.
        all.setValue(9, null);
        assertEquals(1, b.getValue());
        all.setValue(9, this);
        assertEquals(9, a.getValue());
        assertEquals(9, b.getValue());
    }

    @Test
    void freezableHoldsItsCopy() {
        DataAdapter2<Integer> src = p(5);
        FreezableBinding<Integer> f = new FreezableBinding<>(src);
        // A listener is attached so that source changes reach the binding.
        f.addListener((v, o) -> {});
        src.setValue(6, null);
        assertEquals(6, f.getValue());
        // While frozen, the copy stays at 6. Neither the source change to 7 nor the write of 9
        // reaches it, and it counts as dirty. pushTo writes 6 back and clears dirty.
        f.frozen = true;
        src.setValue(7, null);
        f.setValue(9, null);
        assertEquals(6, f.getValue());
        assertTrue(f.isDirty());
        f.pushTo(null);
        assertEquals(6, src.getValue());
        assertFalse(f.isDirty());
    }

    @Test
    void selectionIsMinusOneWhileFlagOff() {
        DataAdapter2<Integer> idx = p(2);
        DataAdapter2<Boolean> flag = p(false);
        SelectionBinding sel = new SelectionBinding(idx, flag);
        // While the flag is off, the binding reads -1 whatever the index, here 2.
        assertEquals(-1, sel.getValue());
        sel.setValue(4, null);
        assertEquals(true, flag.getValue());
        assertEquals(4, sel.getValue());
        // Writing -1 turns the flag off and leaves the stored index at 4.
        sel.setValue(-1, null);
        assertEquals(false, flag.getValue());
        assertEquals(4, idx.getValue());
    }

    @Test
    void textViews() {
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", new DurationFormatBinding(p(3725)).getValue());
        DataAdapter2<Integer> in = p(20);
        ListParam byValue = new ListParam(in, new ChoiceOption[]{ChoiceOption.of("A", 10), ChoiceOption.of("B", 20)});
        byValue.addListener((v, o) -> {});
        assertEquals("B", byValue.getValue());
        in.setValue(99, null);
        // A value with no matching option keeps the last label, B.
        assertEquals("B", byValue.getValue());
        in.setValue(10, null);
        assertEquals("A", byValue.getValue());
        // Options without values are picked by position, so 1 gives the second, "y".
        ListParam byPos = new ListParam(p(1), new ChoiceOption[]{ChoiceOption.of("x"), ChoiceOption.of("y")});
        assertEquals("y", byPos.getValue());
    }

    @Test
    void splitListFollowsSourceText() {
        DataAdapter2<String> src = p("");
        ObservableList<String> list = new ObservableList<>();
        // The separator is a regular expression, so the pipe is escaped. An empty text clears the
        // list rather than leaving one empty entry.
        new SplitListBinding<String>(src, list, "\\|", new SplitListBinding.IdentityConverter());
        src.setValue("a|b|c", null);
        assertEquals(Arrays.asList("a", "b", "c"), list);
        src.setValue("a|x", null);
        assertEquals(Arrays.asList("a", "x"), list);
        src.setValue("", null);
        assertTrue(list.isEmpty());
    }
}
