package lorviDex.send2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SendPositionTest {

    @Test
    void codesGiveLabelsAndFaderSide() {
        // Codes 3 and 2 are the EQ positions, 4 is also before the fader, 5 is not, and 6 is a
        // group.
        SendPosition p = SendPosition.of(3, 7);
        assertEquals("Post EQ", p.label);
        assertEquals(7, p.index);
        assertTrue(p.isBeforeFader());
        assertEquals("Pre EQ", SendPosition.of(2, 0).label);
        assertTrue(SendPosition.of(4, 0).isBeforeFader());
        assertFalse(SendPosition.of(5, 0).isBeforeFader());
        SendPosition g = SendPosition.of(6, 0);
        assertEquals("Group", g.label);
        assertTrue(g.isGroup());
        assertFalse(g.isBeforeFader());
        // The code alone (6) makes a group, whatever the label.
        SendPosition four = new SendPosition("x", 6, 1, 2);
        assertTrue(four.isGroup());
        assertEquals(1, four.value);
    }
}
