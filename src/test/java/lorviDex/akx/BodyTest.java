package lorviDex.akx;

import lorviDex.util.Pair;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** The stream and length each body hands to the HTTP layer. */
class BodyTest {

    public static final class Reply {
        public String msg = "first";
    }

    /**
     * Reads the whole stream and checks that the announced length equals the bytes read.
     */
    private static String read(Pair<InputStream, Integer> p) throws IOException {
        byte[] b = p.first.readAllBytes();
        assertEquals((int) p.second, b.length);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Test
    void lengthsMatchTheBytesSent() throws IOException {
        // A null payload gives an empty body of length zero.
        assertEquals("", read(new JsonBody(null).toStream()));

        Reply reply = new Reply();
        JsonBody json = new JsonBody(reply);
        assertTrue(read(json.toStream()).contains("first"));
        // each call serializes the payload as it is now
        reply.msg = "second";
        assertTrue(read(json.toStream()).contains("second"));

        Pair<InputStream, Integer> text = new TextBody("é").toStream();
        // Length counts UTF-8 bytes: é is one character but two bytes.
        assertEquals(2, (int) text.second);
        assertEquals("é", read(text));

        InputStream in = new ByteArrayInputStream(new byte[3]);
        StreamBody stream = new StreamBody(in, "image/png");
        assertSame(in, stream.toStream().first);
        // A stream body passes the stream through unread and reports length -1.
        assertEquals(-1, (int) stream.toStream().second);
        assertEquals("image/png", stream.getContentType());
    }
}
