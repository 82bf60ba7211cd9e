package lorviDex.akx;

import lorviDex.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Represents a body containing plain text.
 *
 * @see Body
 */
public final class TextBody implements Body {

    private final String text;

    /**
     * Constructs a body with plain text content.
     * @param text The string content. Cannot be null.
     */
    public TextBody(String text) {
        this.text = text;
    }

    /**
     * @return The original string value provided at construction, which cannot be null.
     */
    @Override
    public final Object getPayload() {
        return text;
    }

    @Override
    public final Pair<InputStream, Integer> toStream() {
        // A null text fails here with a NullPointerException, not at construction. Length is in
        // UTF-8 bytes, so "é" gives 2, not 1.
        var bytes = text.getBytes(StandardCharsets.UTF_8);
        return new Pair<>(new ByteArrayInputStream(bytes), (Integer) bytes.length);
    }

    @Override
    public final String getContentType() {
        // The charset is declared to match the UTF-8 encoding used in toStream.
        return "text/plain;charset=utf-8";
    }
}
