package lorviDex.message3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Debug text of a message: name, then each value with its type code. */
class MessageTest {

    @Test
    void toStringTagsEachValueByType() {
        Message m = new Message("/ch/01/mix/fader");
        m.value = 0.75f;
        m.args = new Object[] { 64, "on", (byte) 3, new byte[] { 0x0A, (byte) 0xFF }, 2L };
        // Each value is prefixed by its type letter: f float, i int, s string, b byte, b byte
        // array as hex, and ? for anything else such as Long. Each is followed by a space.
        assertEquals("/ch/01/mix/fader f: 0.75 i: 64 s: on b: 3 b: 0a ff ?: 2 ", m.toString());
        // With neither value nor args set, only the name and one space remain.
        assertEquals("/x ", new Message("/x").toString());
    }
}
