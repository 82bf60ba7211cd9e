package lorviDex.layer;

import lorviDex.devson.DevsonException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** "group/name[/version]" lines parsed and written back. */
class CoordinatesTest {

    @Test
    void parsesTwoOrThreeSegmentsAndRefusesOthers() throws DevsonException {
        Coordinates three = new Coordinates("org/lib/1.2");
        assertEquals("org", three.group);
        assertEquals("lib", three.name);
        assertEquals("1.2", three.version);
        assertEquals("org/lib/1.2", three.toPath());

        Coordinates two = new Coordinates("org/lib");
        // Without a version the field is empty, not null, and toPath keeps the trailing slash.
        assertEquals("", two.version);
        assertEquals("org/lib/", two.toPath());

        // One segment, four segments and null all throw DevsonException.
        assertThrows(DevsonException.class, () -> new Coordinates("org"));
        assertThrows(DevsonException.class, () -> new Coordinates("a/b/c/d"));
        assertThrows(DevsonException.class, () -> new Coordinates((String) null));
    }
}
