package lorviDex.pafl2;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

/** The SQ's RTA source choice: Off sends tap -1 and mode 2, and reads back as Off (-2). */
class PaflSelectorTest {

    @Test
    void offWritesTapMinusOneAndReadsBackAsOff() {
        Property<Integer> tap = DataAdapter.ofValue(5), select = DataAdapter.ofValue(0);
        Property<Integer> source = DataAdapter.ofValue(0);
        var v5 = new PaflController.PaflSelector(null, tap, select);
        v5.setValue(-2, this);
        assertEquals(-1, tap.getValue());
        assertEquals(-2, v5.getValue());

        tap = DataAdapter.ofValue(5);
        select = DataAdapter.ofValue(0);
        var v6 = new PaflSourceController.PaflSourceSelector(null, tap, select, source);
        v6.setValue(-2, this);
        assertEquals(-1, tap.getValue());
        assertEquals(2, source.getValue());
        assertEquals(-2, v6.getValue());
    }
}
