package serialisation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import serialisation.AutomationEventOuterClass.AutomationEvent;
import serialisation.MeterIndexEventOuterClass.MeterIndexEvent;
import serialisation.ParameterRequestOuterClass.ParameterRequest;

class RequestEventWireTest {

    /**
     * Strings go in as UTF-8 and byte arrays verbatim. Integers go in as one byte, since write
     * keeps only the low 8 bits, so no tag or length above 255 can be written. Any other type
     * throws ClassCastException.
     */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof String) out.writeBytes(((String) p).getBytes(StandardCharsets.UTF_8));
            else if (p instanceof byte[]) out.writeBytes((byte[]) p);
            else out.write((Integer) p);
        }
        return out.toByteArray();
    }

    @Test
    void parameterRequestAsTheSyncBuildsIt() throws Exception {
        ParameterRequest request = ParameterRequest.newBuilder().clear()
                .setSubscribe(ParameterRequest.Subscribe.newBuilder().setNotify(true).build())
                .setIdentifier(ParameterRequest.Identifier.newBuilder().setKey("ch.1").build()).build();
        // subscribe = 1 {notify = 1}, identifier = 3 {key = 4}
        byte[] wire = bytes(0x0A, 2, 0x08, 1, 0x1A, 6, 0x22, 4, "ch.1");
        // This is a byte-exact check. Fields are written in field-number order, so subscribe (1,
        // body {0x08, 1} of 2 bytes) comes before identifier (3, body {0x22, 4, "ch.1"} of 6
        // bytes).
        assertArrayEquals(wire, request.toByteArray());

        ParameterRequest read = ParameterRequest.parseFrom(wire);
        assertEquals(ParameterRequest.TypeCase.SUBSCRIBE, read.getTypeCase());
        assertTrue(read.getSubscribe().getNotify());
        assertEquals(ParameterRequest.Identifier.MethodCase.KEY, read.getIdentifier().getMethodCase());
        assertEquals("ch.1", read.getIdentifier().getKey());
        // An unset string field reads as empty, never null.
        assertEquals("", read.getIdentifier().getCategory());

        // 0x12, 0 is field 2, unsubscribe, with an empty body; it still selects that oneof case.
        // 0x20, 5 is field 4, the varint contextID 5.
        ParameterRequest other = ParameterRequest.parseFrom(bytes(0x12, 0, 0x1A, 3, 0x1A, 1, "x", 0x20, 5));
        assertEquals(ParameterRequest.TypeCase.UNSUBSCRIBE, other.getTypeCase());
        assertFalse(other.hasSubscribe());
        assertEquals("x", other.getIdentifier().getCategory());
        assertEquals(5, other.getContextID());
    }

    @Test
    void meterIndexEntriesReadAndWriteBack() throws Exception {
        // meterIndex = 1 {pathType = 1, pathNumber = 2, meterType = 3, index = 4}
        byte[] entry = bytes(0x0A, 2, "in", 0x10, 3, 0x1A, 4, "post", 0x20, 7);
        // The first entry is 14 bytes: 4 + 2 + 6 + 2. The second entry holds only index 9 (0x20,
        // 9). Repeated field 1 keeps the entries in wire order.
        byte[] wire = bytes(0x0A, entry.length, entry, 0x0A, 2, 0x20, 9);
        MeterIndexEvent event = MeterIndexEvent.parseFrom(wire);
        assertEquals(2, event.getMeterIndexCount());
        MeterIndexEvent.MeterIndex first = event.getMeterIndex(0);
        assertEquals("in", first.getPathType());
        assertEquals(3, first.getPathNumber());
        assertEquals("post", first.getMeterType());
        assertEquals(7, first.getIndex());
        assertEquals("", event.getMeterIndex(1).getPathType());
        assertEquals(9, event.getMeterIndex(1).getIndex());
        // Writing back gives identical bytes only because the input lists each entry's fields in
        // number order and holds no default values, which the writer would leave out.
        assertArrayEquals(wire, event.toByteArray());
    }

    @Test
    void automationActionsKeepTheirNumbers() throws Exception {
        // UNRECOGNIZED has no number, and getNumber on it throws IllegalArgumentException, so it
        // is skipped.
        for (AutomationEvent.Action a : AutomationEvent.Action.values()) {
            if (a != AutomationEvent.Action.UNRECOGNIZED) assertSame(a, AutomationEvent.Action.forNumber(a.getNumber()));
        }
        byte[] value = ConsoleValueOuterClass.ConsoleValue.newBuilder().setString("Show").build().toByteArray();
        // action = 1, value = 2, token = 3
        AutomationEvent event = AutomationEvent.parseFrom(bytes(0x08, 19, 0x12, value.length, value, 0x1A, 2, "t1"));
        assertEquals(AutomationEvent.Action.loadShow, event.getAction());
        assertEquals("Show", event.getValue().getString());
        assertEquals("t1", event.getToken());

        // An unknown enum number is kept on parse: getAction gives UNRECOGNIZED, while
        // getActionValue still returns the raw 99.
        AutomationEvent unknown = AutomationEvent.parseFrom(bytes(0x08, 99));
        assertEquals(AutomationEvent.Action.UNRECOGNIZED, unknown.getAction());
        assertEquals(99, unknown.getActionValue());
        assertFalse(unknown.hasValue());
    }
}
