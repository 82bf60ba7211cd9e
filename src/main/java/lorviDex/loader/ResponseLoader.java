/*
 * Creates an instance of the target class through its public no-argument constructor, reads the
 * HTTP request's input stream as a Devson document with one static parser, and binds those values
 * onto the instance.
 */
package lorviDex.loader;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.http2.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

/**
 * The ResponseLoader parses the body of the request and binds the values to a new instance
 * of the target class.
 */
public final class ResponseLoader implements ObjectLoader<HttpRequest> {

  private static final Devson parser = new Devson();

  private static Object createAndParse(final HttpRequest request, final Class<?> cls) {
    final Object instance;

    try {
      instance = cls.getConstructor().newInstance();
    } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
      throw new RuntimeException(e);
    }
    try {
      final InputStream stream = request.originalRequest.getInputStream();
      // An InputStreamReader built without a charset decodes the body with the platform default
      // charset.
      final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      final DevsonObject values = parser.read(reader);

      return ObjectBinder.bind(instance, values, true);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final Object load(final HttpRequest req, final Class target) {
    return createAndParse(req, target);
  }
}
