package lorviDex.layout3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import org.junit.jupiter.api.Test;

/** The layouts the settings text format is written in (Devson files and web replies). */
class LayoutStyleTest {

    private static String write(LayoutStyle layout) {
        DevsonObject inner = new DevsonObject();
        inner.putInt("b", 1);
        DevsonObject outer = new DevsonObject();
        outer.putGroup("a", inner);
        Devson devson = new Devson();
        devson.formatter = layout;
        return devson.serialize(outer);
    }

    @Test
    void prettyIndentsOneTabPerLevelAndCompactWritesOneLine() {
        // Pretty puts each member on its own line with one tab per depth; compact writes one line
        // but keeps a space after each colon.
        assertEquals("{\n\t\"a\": {\n\t\t\"b\": 1\n\t}\n}", write(new PrettyLayout()));
        assertEquals("{\"a\": {\"b\": 1}}", write(new CompactLayout()));
    }
}
