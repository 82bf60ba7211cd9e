package lorviDex.web;

import java.net.HttpURLConnection;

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
    return HttpURLConnection.HTTP_BAD_REQUEST;
  }
}
