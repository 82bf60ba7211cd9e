/*
 * Bundles a getter Method, a setter Method and an object named caller, all fixed at construction.
 */
package lorviDex.reflect;

import java.lang.reflect.Method;

public final class MethodPair
{
  public MethodPair(Method getMethod, Method setMethod, Object caller)
  {
    this.caller = caller;
    this.getMethod = getMethod;
    this.setMethod = setMethod;
  }
  
  public final Object caller;
  public final Method getMethod;
  public final Method setMethod;
}
