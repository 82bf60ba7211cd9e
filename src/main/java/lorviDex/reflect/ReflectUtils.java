/*
 * Reflection helpers. They build JVM type descriptors for matching methods, turn a field's generic
 * type into a tree of classes, test subtype relations through superclasses and interfaces, and map
 * wrapper classes to primitives.
 */
package lorviDex.reflect;

import lorviDex.util.TreeNode;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ReflectUtils
{
  // an array's toString() is "[<descriptor>@<hash>"; keep only the descriptor
  static void appendDescriptor(Class<?> type, StringBuilder sb) {
    String s = Array.newInstance(type, 0).toString();
    // For int, an int[0] prints as "[I@…", so "I" is appended; for String, "[Ljava.lang.String;@…"
    // becomes "Ljava/lang/String;". The replace keeps the length, so the '@' index taken from the
    // unreplaced string still fits.
    sb.append(s.replace('.', '/'), 1, s.indexOf('@'));
  }
  
  public static TreeNode<Class<?>> typeTree(Field field)
  {
    return buildTypeTree(field.getGenericType(), null);
  }
  
  private static TreeNode<Class<?>> buildTypeTree(Type type, Class<?> outerClass)
  {
    // The root carries outerClass, which is null for the top call from typeTree.
    TreeNode<Class<?>> node = new TreeNode(outerClass);
    if ((type instanceof ParameterizedType))
    {
      ParameterizedType pt = (ParameterizedType)type;
      Type[] args = pt.getActualTypeArguments();
      for (Type t : args)
      {
        if ((t instanceof Class<?>)) {
          // Plain class arguments become leaf children.
          node.addChild((Class)t);
        } else if ((t instanceof ParameterizedType)) {
          // Nested parameterized arguments recurse, and the child subtree's value is its raw
          // class.
          node.children.add(buildTypeTree((ParameterizedType)t, (Class)((ParameterizedType)t).getRawType()));
        } else if ((t instanceof TypeVariable)) {
          // A type variable adds its generic declaration, cast to Class, rather than any bound.
          node.addChild((Class)((TypeVariable)t).getGenericDeclaration());
        }
      }
    }
    else if ((type instanceof Class<?>))
    {
      // A non-generic field type gives a single node holding that class. Wildcards and other Type
      // kinds leave the root holding outerClass with no children.
      node = new TreeNode<Class<?>>((Class)type);
    }
    return node;
  }
  
  public static boolean isSubtypeOf(Class<?> derived, Class<?> base)
  {
    // Checks the class itself, then each of its interfaces recursively, then moves up one
    // superclass per loop. Running past the top of the chain, or past an interface, returns false.
    for (;;) { if (derived.equals(base)) { return true;
      }
      for (Class<?> i : derived.getInterfaces()) {
        if (isSubtypeOf(i, base)) {
          return true;
        }
      }
      derived = derived.getSuperclass();
      if (derived == null) {
        return false;
      }
    }
  }
  
  public static Class<?> toPrimitiveType(Class<?> object)
  {
    if (object.isPrimitive()) { return object;
    }
    if (object == Boolean.class) { return Boolean.TYPE;
    }
    if (object == Integer.class) { return Integer.TYPE;
    }
    if (object == Float.class) { return Float.TYPE;
    }
    if (object == Double.class) { return Double.TYPE;
    }
    if (object == Byte.class) { return Byte.TYPE;
    }
    if (object == Short.class) { return Short.TYPE;
    }
    if (object == Character.class) { return Character.TYPE;
    }
    if (object == Long.class) { return Long.TYPE;
    }
    // Any non-wrapper reference type, Void.class included, yields null.
    return null;
  }
}
