package lorviDex.reflect;

import java.lang.reflect.Method;

public final class MethodLookup
{
  /**
   * Searches a class and its superclasses for a method with the given name and descriptor.
   * Allows searching for private/protected methods.
   * 
   * @param onClass  the Java class where the search starts
   */
  public static Method findMethod(Class<?> onClass, String methodName, String descriptor) throws NoSuchMethodException {
    Class<?> searchedClass = onClass;
    // Walks up the superclass chain and stops once getSuperclass() returns null above Object.
    for (; onClass != null; onClass = onClass.getSuperclass())
    {
      Method[] methods = onClass.getDeclaredMethods();
      for (Method method : methods)
      {
        if (!method.getName().equals(methodName)) { continue; }
        
        Method methodByFile = method;
        // Builds a JVM method descriptor, for example "(I[B)V" for a void method taking an int and
        // a byte array.
        StringBuilder sb = new StringBuilder("(");
        
        Class<?>[] args = methodByFile.getParameterTypes();
        for (Class<?> c : args) {
          ReflectUtils.appendDescriptor(c, sb);
        }
        sb.append(')');
        
        // Void cannot be an array component type, so 'V' is appended directly.
        if (methodByFile.getReturnType() == Void.TYPE) {
          sb.append("V");
        } else {
          ReflectUtils.appendDescriptor(methodByFile.getReturnType(), sb);
        }
        
        if (descriptor.equals(sb.toString())) {
          return method;
        }
      }
      // falls back to a matching method declared by any interface of this class
      Class<?>[] infs = onClass.getInterfaces();
      // Runs only when no method declared on this class matched, so a match in a superclass is
      // reached only if neither this class nor its interfaces declare a matching method.
      for (Class<?> i : infs)
      {
        try {
          return findMethod(i, methodName, descriptor);
        } catch (NoSuchMethodException e) {
          // not declared by this interface or its superinterfaces
        }
      }
    }
    throw new NoSuchMethodException("Method " + methodName + " not found in " + searchedClass);
  }
}
