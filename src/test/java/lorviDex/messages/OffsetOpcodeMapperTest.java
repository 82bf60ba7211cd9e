package lorviDex.messages;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OffsetOpcodeMapperTest {

    @Test
    void shiftsOpcodes() {
        OffsetOpcodeMapper base = new OffsetOpcodeMapper(null);
        assertEquals(4112, base.mapOpcode(10));
        // Wrapping base adds one to base's result for the same opcode.
        assertEquals(4113, new OffsetOpcodeMapperExt(base).mapOpcode(10));
    }
}
