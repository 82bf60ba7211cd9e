package serialisation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;
import serialisation.EventOuterClass.Event;
import serialisation.MeterIndexRequestOuterClass.MeterIndexRequest;

class EventEnvelopeTest {

    /**
     * This takes ints so that hex tags and char literals mix freely. The cast keeps the low 8
     * bits, so 0xff becomes the byte -1.
     */
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    @Test
    void parameterEventCrossesTheWireInTheEnvelope() throws Exception {
        ParameterOuterClass.Parameter p = ParameterOuterClass.Parameter.newBuilder().setKey("ch.0.mute")
                .setValue(ConsoleValueOuterClass.ConsoleValue.newBuilder().setBool(true).build()).build();
        Event sent = Event.newBuilder()
                .setParameterEvent(ParameterEventOuterClass.ParameterEvent.newBuilder().addParameters(p).build()).build();
        Event read = Event.parseFrom(sent.toByteArray());
        assertTrue(read.hasParameterEvent());
        assertEquals(Event.TypeCase.PARAMETEREVENT, read.getTypeCase());
        assertEquals("ch.0.mute", read.getParameterEvent().getParameters(0).getKey());
        assertFalse(read.hasVersionEvent());
        // While another oneof member is set, getVersionEvent returns the default instance, so the
        // version reads as empty rather than null.
        assertEquals("", read.getVersionEvent().getVersion());
    }

    @Test
    void versionAndMeterRequestDecodeByFieldNumber() throws Exception {
        // field 4 (version event) { field 1 = "1.4" }
        Event version = Event.parseFrom(b(0x22, 5, 0x0a, 3, '1', '.', '4'));
        // 0x22 is (4 << 3) | 2, that is field 4, length-delimited. Its 5 bytes are 0x0a (field 1,
        // length-delimited), the length 3 and "1.4".
        assertEquals(Event.TypeCase.VERSIONEVENT, version.getTypeCase());
        assertEquals("1.4", version.getVersionEvent().getVersion());

        // field 6 (meter index request) { 1 = "in", 2 = 5, 3 = "pre" }
        Event meter = Event.parseFrom(b(0x32, 11, 0x0a, 2, 'i', 'n', 0x10, 5, 0x1a, 3, 'p', 'r', 'e'));
        // 0x32 is (6 << 3) | 2. The length 11 is 4 for "in" with its tag and length, plus 2 for
        // the varint 5, plus 5 for "pre" with its tag and length.
        assertTrue(meter.hasMeterIndexRequest());
        MeterIndexRequest r = meter.getMeterIndexRequest();
        assertEquals("in", r.getPathType());
        assertEquals(5, r.getPathNumber());
        assertEquals("pre", r.getMeterType());

        // Empty message: no member set; unknown numbers have no case.
        assertEquals(Event.TypeCase.TYPE_NOT_SET, Event.parseFrom(new byte[0]).getTypeCase());
        // forNumber gives null for any number that no oneof member carries, and 8 is not one of
        // them.
        assertNull(Event.TypeCase.forNumber(8));
    }

    @Test
    void delimitedRequestsShareOneStreamAndBadTextIsRefused() throws Exception {
        // Each message is preceded by its varint length. First come 2 bytes {0x10, 1}, which give
        // pathNumber 1. Then come 4 bytes {0x0a, 2, "ou"}, which lack field 2, so the second
        // pathNumber reads 0.
        ByteArrayInputStream in = new ByteArrayInputStream(b(2, 0x10, 1, 4, 0x0a, 2, 'o', 'u'));
        assertEquals(1, MeterIndexRequest.parseDelimitedFrom(in).getPathNumber());
        MeterIndexRequest second = MeterIndexRequest.parseDelimitedFrom(in);
        assertEquals("ou", second.getPathType());
        assertEquals(0, second.getPathNumber());

        // Strings are checked as UTF-8.
        assertThrows(InvalidProtocolBufferException.class,
                () -> VersionEventOuterClass.VersionEvent.parseFrom(b(0x0a, 1, 0xff)));
    }
}
