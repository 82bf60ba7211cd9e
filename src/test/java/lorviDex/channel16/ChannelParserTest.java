package lorviDex.channel16;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChannelParserTest {

    @Test
    void formsMapToChannelNumbers() {
        assertEquals(0, ChannelParser.parseChannel("SELF"));
        assertEquals(18, ChannelParser.parseChannel("Bus2"));
        assertEquals(5, ChannelParser.parseChannel("Ch5"));
        // An unknown form gives -1.
        assertEquals(-1, ChannelParser.parseChannel("Mix3"));
    }
}
