package lorviDex.pafl;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.pafl.PaflConnector.ConnectorType;
import org.junit.jupiter.api.Test;

class PaflTest {

    @Test
    void modeAndConnectorCodesDecodeAndAceNeedsKind3OnInput() {
        // An ACE input counts as supported only when the mode is KIND_3.
        PaflConfig c = new PaflConfig(12, 3, 44);
        assertEquals(PaflConfig.SlotKind.KIND_3, c.mode);
        assertEquals(ConnectorType.ACE, c.input.connectorType);
        assertTrue(c.input.isSupported());
        assertTrue(c.output.isSupported());

        // Under KIND_2 the input is unsupported, and the ADAT output is fitted but still
        // unsupported.
        c = new PaflConfig(28, 3, 5);
        assertEquals(PaflConfig.SlotKind.KIND_2, c.mode);
        assertFalse(c.input.isSupported());
        assertEquals(ConnectorType.ADAT, c.output.connectorType);
        assertTrue(c.output.isFitted());
        assertFalse(c.output.isSupported());

        c = new PaflConfig(99, 13, 11);
        assertEquals(PaflConfig.SlotKind.KIND_1, c.mode);
        // An input that is not fitted is never supported.
        assertFalse(c.input.isFitted());
        assertFalse(c.input.isSupported());
        assertEquals(ConnectorType.DANTE, c.output.connectorType);
        assertTrue(c.output.isSupported());

        assertEquals(PaflConfig.SlotKind.KIND_4, new PaflConfig(252, 6, 15).mode);
        assertEquals(ConnectorType.WAVES, new PaflConfig(252, 6, 15).output.connectorType);
    }

    @Test
    void slotCodesSplitChannelCapacity() {
        PaflSlot s = new PaflSlot(40, 2);
        // totalSize is the sum of the parts: 8 + 4 = 12.
        assertEquals(12, s.totalSize);
        assertEquals(8, s.aSize);
        assertEquals(4, s.bSize);
        assertEquals("C", s.letter());

        s = new PaflSlot(3, 0);
        assertEquals(8, s.dSize);
        assertEquals(8, s.totalSize);
        assertEquals(8, new PaflSlot(254, 0).cSize);
        assertEquals(8, new PaflSlot(33, 0).bSize);
        // This code gives no capacity at all.
        assertEquals(0, new PaflSlot(251, 0).totalSize);

        s = new PaflSlot(99, 0);
        assertEquals(8, s.totalSize);
        // Here the total is 8 while none of the four parts holds any of it.
        assertEquals(0, s.aSize + s.bSize + s.cSize + s.dSize);
    }
}
