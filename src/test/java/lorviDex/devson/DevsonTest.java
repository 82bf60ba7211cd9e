package lorviDex.devson;

import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

/** The text format the web API reads websocket messages with and writes its replies in. */
class DevsonTest {

    private final Devson devson = new Devson();

    @Test
    void everyValueKindSurvivesSerializeAndParse() throws IOException {
        DevsonObject inner = new DevsonObject();
        // 2^40 is past the int range, so this must round-trip as a long.
        inner.putLong("big", 1L << 40);
        DevsonValue list = new DevsonValue();
        // setExtended makes the value a list, which serialize writes in brackets.
        list.setExtended();
        list.addInt(1).addInt(-2);
        DevsonObject o = new DevsonObject();
        // The quote, backslash and newline must be escaped on writing and restored on parsing.
        o.putString("name", "a \"q\"\\ b\n");
        o.putInt("n", -42);
        o.putFloat("f", 1.5e-3f);
        o.putBoolean("on", false);
        o.putGroup("g", inner);
        o.putValue("list", list);

        String text = devson.serialize(o);
        // a single item is written bare, an array in brackets
        assertTrue(text.contains("\"n\": -42"), text);
        assertTrue(text.contains("\"list\": [1,-2]"), text);
        // Equality covers every value kind, the nested group included.
        assertEquals(o, devson.parse(text));
    }

    @Test
    void nullValuesAreDroppedAndMismatchedReadsFallBack() throws IOException {
        DevsonObject o = devson.parse("{\"a\": null, \"b\": true, \"s\": \"x\"}");
        // A key with a null value is dropped, so it reads like a missing key.
        assertNull(o.getValue("a"));
        assertTrue(o.getBoolean("b", false));
        // Reading a string as an int returns the default instead of throwing.
        assertEquals(7, o.getInt("s", 7));
        assertEquals("d", o.getString("missing", "d"));
    }

    @Test
    void nanInsideAnArrayReadsBackAsWritten() throws IOException {
        DevsonValue list = new DevsonValue();
        list.setExtended();
        // NaN must be written in a form parse accepts and reads back as an equal value.
        list.addFloat(Float.NaN).addFloat(1f);
        DevsonObject o = new DevsonObject();
        o.putValue("list", list);
        assertEquals(o, devson.parse(devson.serialize(o)));
    }

    @Test
    void malformedTextIsRejected() {
        // Each line breaks one rule: a missing colon, an unclosed object, an unclosed string, an
        // unknown word, a number with two points, a value starting with a closing bracket.
        assertThrows(IOException.class, () -> devson.parse("{\"a\" 1}"));
        assertThrows(IOException.class, () -> devson.parse("{\"a\": 1"));
        assertThrows(IOException.class, () -> devson.parse("{\"a\": \"open"));
        assertThrows(IOException.class, () -> devson.parse("{\"a\": nope}"));
        assertThrows(IOException.class, () -> devson.parse("{\"a\": 1.2.3}"));
        assertThrows(IOException.class, () -> devson.parse("{\"a\": ]}"));
        // one array holds one kind of item
        assertThrows(DevsonRuntimeException.class, () -> devson.parse("{\"a\": [1, \"x\"]}"));
    }
}
