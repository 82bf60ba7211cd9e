package lorviDex.widget3;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

class IndexSelectorBinderTest {

    /** Attach shows the current index at once, follows changes, and stops following on detach. */
    @Test
    void showsTheOptionOfTheCurrentIndexWhileAttached() {
        ChannelOption[] colours = {
                new ChannelOption(0, 0, "Off", "mixer-black", 5),
                new ChannelOption(1, 1, "Red", "mixer-red", 0),
                new ChannelOption(2, 2, "Blue", "mixer-blue", 2)};
        Choices type = new Choices(0f) {
            @Override public ChoiceItem[] getItems() { return colours; }
        };
        DataAdapter2<Integer> index = new DataAdapter2<>(1) {
            @Override public Choices getValueType() { return type; }
        };
        List<ChannelOption> shown = new ArrayList<>();
        IndexSelectorBinder binder = new IndexSelectorBinder(index, shown::add);

        binder.attach();
        assertEquals(List.of(colours[1]), shown);
        index.setValue(2, null);
        assertSame(colours[2], shown.get(1));
        binder.detach();
        index.setValue(0, null);
        assertEquals(2, shown.size());
    }

    /** Without a value type the public constructor's empty items leave the view as it is. */
    @Test
    void attachWithoutAValueTypeShowsNothing() {
        List<ChannelOption> shown = new ArrayList<>();
        new IndexSelectorBinder(new DataAdapter2<>(1), shown::add).attach();
        assertTrue(shown.isEmpty());
    }
}
