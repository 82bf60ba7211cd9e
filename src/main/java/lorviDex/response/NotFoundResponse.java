/*
 * An HTTP exception that carries the given content and reports status code 404 Not Found.
 */
package lorviDex.response;

import lorviDex.web.HttpException;

import java.net.HttpURLConnection;

/**
 * A 404 Not Found error.
 */
public final class NotFoundResponse extends HttpException {
  public NotFoundResponse(final String content) {
    super(content);
  }

  @Override
  public final int getStatusCode() {
    return HttpURLConnection.HTTP_NOT_FOUND;
  }
}
