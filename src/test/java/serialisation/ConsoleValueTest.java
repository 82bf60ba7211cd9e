package serialisation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.jupiter.api.Test;
import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ConsoleValueOuterClass.ConsoleValueMap;

class ConsoleValueTest {

    @Test
    void mapOfValuesSurvivesTheWire() throws Exception {
        ConsoleValueMap map = ConsoleValueMap.newBuilder()
                .putContents("fader", ConsoleValue.newBuilder().setFloat(-6.5f).build())
                .putContents("name", ConsoleValue.newBuilder().setString("Vox 1").build())
                .putContents("mute", ConsoleValue.newBuilder().setBool(true).build())
                .build();

        ConsoleValue sent = ConsoleValue.newBuilder().setMap(map).build();
        ConsoleValue read = ConsoleValue.parseFrom(sent.toByteArray());

        // equals compares the whole message tree, map entries included. The getters below check
        // that each oneof member kept its value.
        assertEquals(sent, read);
        assertEquals(-6.5f, read.getMap().getContentsMap().get("fader").getFloat());
        assertEquals("Vox 1", read.getMap().getContentsMap().get("name").getString());
    }

    @Test
    void truncatedBytesAreRefused() {
        byte[] bytes = ConsoleValue.newBuilder().setString("Vox 1").build().toByteArray();
        // The string is the last bytes of the message. After the cut, its length prefix still
        // announces the 5 bytes of "Vox 1" but only 3 remain, so parsing must fail rather than
        // return a shorter string.
        byte[] cut = java.util.Arrays.copyOf(bytes, bytes.length - 2);
        assertThrows(InvalidProtocolBufferException.class, () -> ConsoleValue.parseFrom(cut));
    }
}
