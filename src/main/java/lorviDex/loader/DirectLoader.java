/*
 * Creates an instance of the target class through its public no-argument constructor and binds the
 * body of a websocket request's packet onto it; reflection failures are rethrown unchecked.
 */
package lorviDex.loader;

import lorviDex.devson.ObjectBinder;
import lorviDex.http2.HttpRequest;
import lorviDex.http2.WsRequest;

import java.lang.reflect.InvocationTargetException;

public final class DirectLoader implements ObjectLoader<HttpRequest> {
  public static Object load(final WsRequest request, final Class<?> targetClass) {
    final Object instance;
    try {
      instance = targetClass.getConstructor().newInstance();
    } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
      throw new RuntimeException(e);
    }
    // bind throws its DevsonException unchecked; MethodHandler wraps it once so it maps to 400
    return ObjectBinder.bind(instance, request.packet.body, true);
  }

  @Override
  public final Object load(final HttpRequest request, final Class target) {
    // The double cast passes an HttpRequest on to the WsRequest overload; a request that is not a
    // WsRequest throws ClassCastException here.
    return DirectLoader.load((WsRequest) (Object) request, target);
  }
}
