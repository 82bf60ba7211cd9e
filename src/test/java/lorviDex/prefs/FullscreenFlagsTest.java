package lorviDex.prefs;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Per-region fullscreen flags grow on demand and read false outside the set regions. */
class FullscreenFlagsTest {

    @Test
    void regionsGrowAndUnknownReadFalse() {
        FullscreenFlags flags = new FullscreenFlags();
        flags.setFullscreen(1, true);
        flags.setFullscreen(5, true);
        assertTrue(flags.isFullscreen(1));
        assertTrue(flags.isFullscreen(5));
        assertFalse(flags.isFullscreen(0));
        // Setting region 5 grows the flags; the regions between and beyond it read false.
        assertFalse(flags.isFullscreen(4));
        assertFalse(flags.isFullscreen(6));
        assertFalse(flags.isFullscreen(-1));
        // Reading a negative region gives false, but writing one throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> flags.setFullscreen(-1, true));
    }
}
