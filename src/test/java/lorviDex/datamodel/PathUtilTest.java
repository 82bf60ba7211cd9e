package lorviDex.datamodel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Value paths are the parts' string forms joined with dots. */
class PathUtilTest {

    @Test
    void joinsPartsWithDots() {
        assertEquals("a.2", PathUtil.join("a", 2));
        assertEquals("ch.0.mix.on", PathUtil.join("ch", 0, "mix", "on"));
        assertEquals("x", PathUtil.join("x"));
        // With no parts the result is an empty string, not null.
        assertEquals("", PathUtil.join());
    }
}
