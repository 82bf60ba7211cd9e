package lorviDex.format2;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

/** The metadata codec of FileRepository: known keys written first, reading stops after them. */
class OrderedKeysFormatTest {

    /**
     * A Devson using the ordered codec, with "name" and "time" as its known keys.
     */
    private static Devson devson() {
        OrderedKeysFormat f = new OrderedKeysFormat();
        f.keys.add("name");
        f.keys.add("time");
        Devson d = new Devson();
        d.codec = f;
        return d;
    }

    @Test
    void writesKnownKeysFirst() {
        DevsonObject o = new DevsonObject();
        // Other keys are put in before the known ones, so any reordering in the output comes from
        // the codec.
        for (String k : new String[]{"zeta", "alpha", "other", "beta"}) o.putInt(k, 1);
        o.putString("name", "n");
        o.putInt("time", 5);
        String s = devson().serialize(o);
        // Every other key must come after the later of the two known keys.
        int lastKnown = Math.max(s.indexOf("\"name\""), s.indexOf("\"time\""));
        for (String k : new String[]{"zeta", "alpha", "other", "beta"}) {
            assertTrue(lastKnown < s.indexOf("\"" + k + "\""), s);
        }
    }

    @Test
    void readStopsOnceAllKnownKeysAreRead() throws IOException {
        Devson d = devson();
        // "b" follows the last top-level known key, so it is left unread; "sub" holds both known
        // keys yet reading goes on.
        String text = "{\"sub\": {\"name\": 1, \"time\": 2}, \"a\": 1, \"name\": \"n\", \"time\": 3, \"b\": 4}";
        for (int round = 0; round < 2; round++) {
            DevsonObject o = d.parse(text);
            // keys inside groups do not count, and the count starts over for every file
            assertEquals(2, o.getGroup("sub").size());
            assertEquals(1, o.getInt("a", 0));
            assertEquals("n", o.getString("name", null));
            assertEquals(3, o.getInt("time", 0));
            assertNull(o.getValue("b"));
        }
    }
}
