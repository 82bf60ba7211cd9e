package lorviDex.akx;

import lorviDex.util.Pair;

import java.io.InputStream;

/**
 * Represents the body of an HTTP request or response, providing methods to
 * access the underlying content in different formats.
 *
 * <p>Each implementation corresponds to a specific content type (e.g., JSON, text)
 * and handles its own serialization and streaming logic. The {@link #toStream()} method
 * provides the content as a raw {@link InputStream} for efficient, low-level transmission.</p>
 */
public interface Body {

    /**
     * Returns the original, unserialized payload object (e.g., a String, a POJO).
     * Returns {@code null} for stream-based bodies where no payload object exists.
     *
     * @return The unserialized payload object, or null.
     */
    Object getPayload();

    /**
     * Returns the serialized body content as a raw, aggregated {@link InputStream}
     * and its length.
     * This method should handle the serialization of the payload on-demand.
     *
     * @return A {@link Pair} of InputStream and its length (if can be determined, otherwise -1).
     */
    Pair<InputStream, Integer> toStream();

    /**
     * Returns the MIME type of the body content (e.g., "application/json", "text/plain").
     *
     * @return The content type for the 'Content-Type' header.
     */
    String getContentType();
}
