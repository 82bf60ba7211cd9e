package lorviDex.akx;

import lorviDex.util.Pair;

import java.io.InputStream;

/**
 * Represents a body whose content is directly provided as an {@link InputStream}.
 *
 * <p>This class is ideal for streaming resources from various sources (such as files or
 * network connections) without loading the entire content into memory.</p>
 *
 * <p>Note that the <b>length of the stream is not known</b>.</p>
 *
 * <p>The content type must be specified explicitly, as it cannot be inferred from the stream.</p>
 *
 * @see Body
 */
public final class StreamBody implements Body {

    private final InputStream stream;
    private final String contentType;

    /**
     * Constructs a new StreamBody.
     *
     * @param stream The input stream containing the body content.
     * @param contentType The MIME type of the stream content.
     *        Examples: "application/octet-stream", "image/png".
     */
    public StreamBody(InputStream stream, String contentType) {
        // Neither argument is checked, so a null stream or content type surfaces only when the
        // body is sent.
        this.stream = stream;
        this.contentType = contentType;
    }

    /**
     * Returns {@code null} as there is no original Java object payload.
     *
     * @return {@code null}.
     */
    @Override
    public final Object getPayload() {
        // Callers that need a payload object must handle null here, since the content exists only
        // as the stream.
        return null;
    }

    /**
     * Returns the raw input stream that was provided during construction.
     *
     * @return A {@link Pair} containing the original {@link InputStream} and a length of -1,
     * indicating that the length is unknown.
     */
    @Override
    public final Pair<InputStream, Integer> toStream() {
        // The same stream instance is returned on every call, so the body can be read only once; a
        // second reader sees whatever the first left unread.
        return new Pair<>(stream, -1); // Length is -1 (unknown) for a stream
    }

    /**
     * Returns the content type provided during construction.
     *
     * @return The MIME type string provided in the constructor.
     */
    @Override
    public final String getContentType() {
        return contentType;
    }
}
