package lorviDex.loader;

import lorviDex.http2.Request;

/**
 * A Loader creates instances of an object specified by the respective class.
 * It extracts the required information from the {@link Request} and inserts the data into the
 * created object.
 *
 * @param <T> The type of supported request.
 */
public interface ObjectLoader<T extends Request> {
  /**
   * Creates and fills an object, optionally using the data from the request.
   *
   * @param request     The request for the object.
   * @param targetClass The class of the desired object.
   * @return the object from the request.
   */
  Object load(T request, Class<?> targetClass);
}
