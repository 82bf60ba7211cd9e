package lorviDex.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NamedValueTest {

    @Test
    void answersOnlyForItsKey() {
        NamedValue v = new NamedValue();
        assertNull(v.get("x"));
        assertFalse(v.matches("x"));
        v.put("k", 5);
        assertEquals(Integer.valueOf(5), v.get("k"));
        assertNull(v.get("j"));
        assertTrue(v.matches("k"));
        assertFalse(v.matches("j"));
        // A null key is stored without error but is never returned or matched.
        v.put(null, 1);
        assertNull(v.get(null));
        assertFalse(v.matches(null));
    }
}
