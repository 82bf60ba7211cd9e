package lorviDex.params7;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import lorviDex.adapter.DataAdapter2;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

/** An on/off switch shown over an int parameter of the console (channel processors). */
class ToggleBindingTest {

    @Test
    @SuppressWarnings("unchecked")
    void onlyOneIsOnAndTheSwitchWritesOneOrZeroToTheFirstSource() {
        DataAdapter2<Integer> first = new DataAdapter2<>(1);
        DataAdapter2<Integer> second = new DataAdapter2<>(0);
        ToggleBinding toggle = new ToggleBinding(new Property[] {first, second});
        List<Boolean> heard = new ArrayList<>();
        toggle.addListener((value, origin) -> heard.add(value));

        assertTrue(toggle.getValue());
        // Only a value of exactly 1 counts as on, so 2 reads as off.
        first.setValue(2, "desk");
        assertFalse(toggle.getValue());
        first.setValue(0, "desk");
        assertFalse(toggle.getValue());
        second.setValue(1, "desk");
        // Three source changes bring two notices, both false; the second source at 1 never turns
        // the switch on.
        assertEquals(List.of(false, false), heard);

        toggle.setValue(true, "ui");
        assertEquals(1, first.getValue());
        toggle.setValue(false, "ui");
        assertEquals(0, first.getValue());
        // Setting the switch writes 1 or 0 to the first source only, and the second keeps its 1.
        assertEquals(1, second.getValue());
    }
}
