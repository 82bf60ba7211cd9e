package lorviDex.akx;

import lorviDex.util.Pair;
import lorviDex.devson.DevsonException;
import lorviDex.devson.Reflector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Represents a body containing a Java object serialized as a JSON string.
 *
 * @see Body
 */
public final class JsonBody implements Body {

    private final Object value;

    /**
     * Constructs a new body with the specified object.
     *
     * @param value The object to be serialized to JSON. Can be null.
     */
    public JsonBody(Object value) {
        this.value = value;
    }

    /**
     * Returns the original, unserialized Java object.
     *
     * @return The payload object.
     */
    @Override
    public final Object getPayload() {
        return value;
    }

    /**
     * Returns the serialized body content as a raw, aggregated {@link InputStream}
     * and its length.
     *
     * <p>The payload object ({@code value}) is serialized at the time this method is called.
     * A null payload yields an empty stream.</p>
     *
     * @return A {@link Pair} of InputStream and its length.
     */
    @Override
    public final Pair<InputStream, Integer> toStream() {
        if (value == null) {
            var zeroBytes = new byte[0];
            // The empty case still reports a length of 0 rather than -1, so callers can treat
            // every JSON body as having a known length.
            return new Pair<>(new ByteArrayInputStream(zeroBytes), (Integer) zeroBytes.length);
        }

        byte[] bytes;
        try {
            // Serialization runs on every call, so each call yields a fresh stream and reflects
            // the payload's state at that moment.
            bytes = Reflector.toJsonString(value).getBytes(StandardCharsets.UTF_8);
        } catch (DevsonException e) {
            // The checked serialization error is wrapped unchecked; RouteFailure unwraps it again
            // and answers with status 400.
            throw new RuntimeException(e);
        }
        return new Pair<>(new ByteArrayInputStream(bytes), (Integer) bytes.length);
    }

    /**
     * Returns {@code "application/json"}.
     *
     * @return The content type for a JSON body.
     */
    @Override
    public final String getContentType() {
        return "application/json";
    }
}
