package lorviDex.errors;

import lorviDex.web.HttpException;

import java.net.HttpURLConnection;

/**
 * A 400 Bad Request error: the request cannot be served as sent.
 */
public final class BadRequestException extends HttpException {

  public BadRequestException(final String message) {
    super(message);
  }

  @Override
  public final int getStatusCode() {
    return HttpURLConnection.HTTP_BAD_REQUEST;
  }
}
