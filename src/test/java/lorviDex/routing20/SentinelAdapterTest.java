package lorviDex.routing20;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SentinelAdapterTest {

    @Test
    void sentinelMapsToMinusOneAndBack() {
        // 255 stands for "none" and is shown as -1; any other value passes both ways unchanged.
        SentinelAdapter a = new SentinelAdapter(null, 255);
        assertEquals(-1, a.fromSource(255));
        assertEquals(3, a.fromSource(3));
        assertEquals(255, a.toSource(-1));
        assertEquals(3, a.toSource(3));
    }
}
