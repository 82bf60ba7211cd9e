package lorviDex.binding6;

import lorviDex.adapter.DataAdapter2;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Primary value while its condition holds, else the fallback while its condition holds, else the source. */
class ConvertedValueTest {

    @Test
    void followsTheConditionsAndNotifiesOnlyOnSwitch() {
        DataAdapter2<Integer> base = new DataAdapter2<>(1);
        DataAdapter2<Integer> main = new DataAdapter2<>(2);
        DataAdapter2<Integer> alt = new DataAdapter2<>(3);
        DataAdapter2<Boolean> useMain = new DataAdapter2<>(false);
        DataAdapter2<Boolean> useAlt = new DataAdapter2<>(false);
        ConvertedValue<Integer> v = new ConvertedValue<>(base);
        v.setCondition(useMain, main);
        // When both conditions hold, main wins over alt.
        v.withFallback(useAlt, alt);

        assertEquals(1, v.getValue());
        useAlt.setValue(true, null);
        assertEquals(3, v.getValue());
        useMain.setValue(true, null);
        assertEquals(2, v.getValue());
        v.setValue(20, null);
        // A write goes to the value that is shown at the moment.
        assertEquals(20, main.getValue());

        List<Integer> seen = new ArrayList<>();
        v.addListener((value, origin) -> seen.add(value));
        useAlt.setValue(false, "x");
        // Turning alt off while main is shown leaves the value as it was, so no one is notified.
        assertTrue(seen.isEmpty());
        useMain.setValue(false, "x");
        base.setValue(5, null);
        main.setValue(9, null);
        // Turning main off notifies with base's 1, and base's change notifies with 5. Main's
        // change is not reported because main is no longer shown.
        assertEquals(Arrays.asList(1, 5), seen);
        v.setValue(7, null);
        // With no condition on, writes go to base and main stays at 9.
        assertEquals(7, base.getValue());
        assertEquals(9, main.getValue());
    }
}
