package lorviDex.web;

/**
 * An error thrown by a route handler that is answered with an HTTP status code and its message.
 * The router maps it to an error response with {@link #getStatusCode()}.
 */
public class HttpException extends RuntimeException {

  public HttpException(final String message) {
    super(message);
  }

  /**
   * Status is 400 unless a subclass names another.
   */
  public int getStatusCode() {
    // Subclasses override this to answer with another status; the message stays the same.
    return 400;
  }
}
