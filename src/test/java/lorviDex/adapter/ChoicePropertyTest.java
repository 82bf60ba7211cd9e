package lorviDex.adapter;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * ChoiceProperty shows a stored text key as its position in a key array.
 */
class ChoicePropertyTest {

    /** A console text value (EffectContext's sync mode) read and written as its index in the key list. */
    @Test
    void keyIsReadAndWrittenAsItsIndex() {
        DataAdapter2<String> stored = new DataAdapter2<>("PAR");
        ChoiceProperty mode = new ChoiceProperty(stored, new String[] {"IND", "PAR"}, (Choices) null);

        // "PAR" sits at position 1 of {"IND", "PAR"}.
        assertEquals(1, mode.getValue());
        // Setting an index writes the key at that position, not the number.
        mode.setValue(0, null);
        assertEquals("IND", stored.getValue());

        // Without a choice list the keys themselves are the choices (the model pickers pass null).
        ChoiceItem[] items = ((AssistOption) mode.getValueType()).getItems();
        assertArrayEquals(new String[] {"IND", "PAR"},
                new String[] {items[0].getLabel(), items[1].getLabel()});
    }

    @Test
    void unknownKeysAndOutOfRangeIndexes() {
        DataAdapter2<String> stored = new DataAdapter2<>("HALL");
        ChoiceProperty mode = new ChoiceProperty(stored, new String[] {"ROOM", "PLATE"}, (Choices) null);

        // A key not in the list reads as the default position; EqModule makes that "none" (-1).
        assertEquals(0, mode.getValue());
        mode.defaultIndex = -1;
        // defaultIndex is read on each getValue, so changing it changes the answer for an unknown
        // key at once.
        assertEquals(-1, mode.getValue());

        // An index with no key is dropped, not clamped.
        mode.setValue(2, null);
        assertEquals("HALL", stored.getValue());
        mode.setValue(-1, null);
        assertEquals("HALL", stored.getValue());
    }
}
