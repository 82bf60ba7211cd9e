package lorviDex.model3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Effect paths use 1-based channel numbers. */
class FxPathsTest {

    @Test
    void pathsCountChannelsFromOne() {
        // Arguments are 0-based, and the path adds one: index 0 becomes ch1.
        assertEquals("geq/ch1", FxPaths.geqPath(0));
        assertEquals("fx/ch4", FxPaths.fxPath(3));
        assertEquals("fx/ch2/plugin/delay", FxPaths.fxPluginPath(1, "delay"));
    }
}
