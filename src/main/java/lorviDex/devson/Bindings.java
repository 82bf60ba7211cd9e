/*
 * Adapts fields and methods to one Binding interface, so ObjectBinder can ask each for a property
 * name, a FieldOption annotation, a type, a current value and a setter through the same calls.
 * FieldBinding names its property after the field, or after a non-empty FieldOption description.
 * MethodBinding derives the name from a get or set method name. Both are mutable: setField or
 * setMethod must run before the other calls, and each call re-points the same instance.
 */
package lorviDex.devson;

import lorviDex.annotations.FieldOption;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class Bindings {

  public interface Binding extends GenericTypes.Accessor {

    // may return null
    FieldOption getAnnotation();

    String getPropertyName();
  }

  public static final class FieldBinding extends GenericTypes.FieldAccessor implements Binding {
    private FieldOption annotation;

    @Override
    public final void setField(Field f) {
      super.setField(f);
      // Cached on each setField call, so re-pointing the binding also replaces the annotation;
      // null when the field has none.
      this.annotation = f.getAnnotation(FieldOption.class);
    }

    @Override
    public final FieldOption getAnnotation() {
      return annotation;
    }

    @Override
    public final String getPropertyName() {
      if (annotation == null) {
        return field.getName();
      } else {
        String description = annotation.description();
        return description.equals("") ? field.getName() : description;
      }
    }
  }

  public static final class MethodBinding extends GenericTypes.MethodAccessor implements Binding {
    private String propertyName;
    boolean isGetter, isSetter;

    @Override
    public final void setMethod(Method m) {
      super.setMethod(m);
      String name = m.getName();
      this.isGetter = name.startsWith("get");
      this.isSetter = name.startsWith("set");

      // Any name starting with get or set counts, so setValue gives value and setup gives up;
      // names under four characters leave propertyName as it was.
      if ((isGetter || isSetter) && name.length() >= 4) {
        this.propertyName = Character.toLowerCase(name.charAt(3)) + name.substring(4);
      }
    }

    @Override
    public final FieldOption getAnnotation() {
      return null;
    }

    @Override
    public final Object get(Object object) throws IllegalAccessException {
      if (isGetter && method.getParameterCount() <= 0) {
        return super.get(object);
      } else {
        return null;
      }
    }

    @Override
    public final String getPropertyName() {
      return propertyName;
    }

    @Override
    public final Class<?> getType() {
      if (isSetter) {
        Parameter[] params = method.getParameters();
        if (params.length == 0) return null;
        return params[0].getType();
      } else {
        return method.getReturnType();
      }
    }
  }
}
