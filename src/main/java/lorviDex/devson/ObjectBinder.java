/*
 * Fills a Java object from a DevsonObject by reflection, matching keys to field names, FieldOption
 * descriptions or setter-derived names. bind walks the collected fields, and in full mode also the
 * public setters. It hands each to bindValue, which looks up the key, reads the member's current
 * value and type, and asks readValue to build a result. readValue handles arrays, lists,
 * string-keyed maps, DevsonObject values and single elements. For nested objects it recurses into
 * bind without full mode, so their members bind only when annotated with FieldOption. Reflection
 * errors are rethrown as DevsonException.
 */
package lorviDex.devson;

import lorviDex.annotations.FieldOption;
import lorviDex.annotations.Reflective;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.SneakyThrows;

public final class ObjectBinder {

  @SneakyThrows
  public static <T> T bind(T obj, DevsonObject map, boolean full /* use public fields, setters, getters */) {
    // use FieldOption annotation for metadata, but don't require
    Class<?> clazz = obj.getClass();

    List<Field> fields = Reflector.collectFields(new ArrayList<>(), clazz);
    // One binding instance is re-pointed at each field in turn rather than created per field.
    Bindings.FieldBinding fieldBinding = new Bindings.FieldBinding();
    for (Field field : fields) {
      // In full mode only public fields are bound, but each of them even without FieldOption;
      // otherwise every collected field is visited and bindValue skips those lacking FieldOption.
      if (!full || Modifier.isPublic(field.getModifiers())) {
        fieldBinding.setField(field);
        try {
          bindValue(map, obj, fieldBinding, full);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
          throw new DevsonException(e);
        }
      }
    }
    if (full) {
      Bindings.MethodBinding methodBinding = new Bindings.MethodBinding();
      for (Method method : clazz.getMethods()) {
        methodBinding.setMethod(method);
        // Only methods whose name starts with set are bound. MethodBinding.get returns null for
        // them, so readValue sees no old value and builds fresh lists and maps.
        if (methodBinding.isSetter) {
          try {
            bindValue(map, obj, methodBinding, true);
          } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new DevsonException(e);
          }
        }
      }
    }

    return obj;
  }

  private static void bindValue(DevsonObject map, Object obj, Bindings.Binding binding, boolean full) throws DevsonException, IllegalAccessException, InstantiationException, InvocationTargetException {

    FieldOption fieldOpts = binding.getAnnotation();
    if (!full && fieldOpts == null) return;

    String key = binding.getPropertyName();

    // A Reflective member receives the whole map rather than one key's value.
    if (binding.getAnnotation(Reflective.class) != null) {
      binding.set(obj, map);
      return;
    }

    DevsonValue fieldValue = map.getValue(key);
    if (fieldValue == null) {
      // A missing key throws when the annotation's optional() is true; otherwise the member keeps
      // its value.
      if (fieldOpts != null && fieldOpts.optional()) {
        throw new DevsonException("Required value " + key + " not found");
      } else {
        return;
      }
    }

    Object value = binding.get(obj);
    Class<?> type = binding.getType();

    try {
      Object result;
      // readValue returns null for an empty value, or after refilling an existing list or map in
      // place. In those cases, and when the same object comes back, no set call is made.
      if ((result = readValue(fieldValue, value, type, binding)) != null) {
        if (value != result) binding.set(obj, result);
      }
    } catch (IllegalArgumentException e) {
      throw new DevsonException("Could not assign value " + key + "  to field " + "'" + binding.getName() + "'");
    }
  }

  private static Object readValue(DevsonValue value, Object old, Class<?> type, Bindings.Binding binding) throws DevsonException, IllegalAccessException, InstantiationException, InvocationTargetException {

    List<Object> values = value.items;

    int size = values.size();
    if (size == 0) return null;

    Object result;

    if (type.isArray()) {

      // is array
      Class<?> component = type.getComponentType();
      result = Array.newInstance(component, size);

      for (int i = 0; i < size; i++) {

        // The flag constants share bits with DevsonValue's kinds: FLAG_COMPLEX_VALUE (16) matches
        // a group value and FLAG_NUMBER_VALUE (32) the kind set by addInt and addLong. Floats,
        // booleans and strings are copied as they are.
        if (value.hasFlag(DevsonCodec.FLAG_COMPLEX_VALUE)) {
          // array of objects
          Object item = component.newInstance();
          bind(item, value.getGroup(i), false);
          Array.set(result, i, item);
        } else if (value.hasFlag(DevsonCodec.FLAG_NUMBER_VALUE)) {
          Array.set(result, i, convertNumber(component, values.get(i)));
        } else {
          Array.set(result, i, values.get(i));
        }
      }
    } else if (List.class.isAssignableFrom(type)) {

      // Element types come from the binding's generic arguments, so a list reached as a map value,
      // where binding is null, is rejected.
      if (binding == null) {
        throw new DevsonException("Nested generics are not allowed");
      }

      @SuppressWarnings("unchecked")
      List<Object> list = (old == null) ? new ArrayList<>() : (List<Object>) old;
      if (old != null) list.clear();

      Class<?>[] cargs = binding.getTypeArguments();
      if (cargs.length == 0) {
        throw new DevsonException("Could not determin type of list");
      }

      Class<?> elementType = cargs[0];

      if (value.hasFlag(DevsonCodec.FLAG_COMPLEX_VALUE)) {
        for (int i = 0; i < values.size(); i++) {
          DevsonObject group = value.getGroup(i);
          Object element;
          if (elementType == DevsonObject.class) {
            element = group;
          } else if (elementType == Object.class) {
            // With element type Object, each group adds a null element.
            element = null;
          } else {
            Constructor<?>[] constructors;
            constructors = elementType.getConstructors();
            element = null;
            for (Constructor<?> c : constructors) {
              if (c.getParameterTypes().length == 0) {
                element = c.newInstance();
                break;
              }
            }
            if (element == null) {
              throw new InstantiationException("No 0 parameter constructor available for type " + elementType);
            }

            bind(element, group, false);
          }
          list.add(element);
        }
      } else if (value.hasFlag(DevsonCodec.FLAG_NUMBER_VALUE)) {
        for (Object o : values) {
          Object n = convertNumber(elementType, o);
          list.add(n);
        }
      } else {
        list.addAll(values);
      }
      result = (old == null) ? list : null;
    } else if (Map.class.isAssignableFrom(type)) {

      if (binding == null) {
        throw new DevsonException("Nested generics are not allowed");
      }

      @SuppressWarnings("unchecked")
      Map<String, Object> map = (Map<String, Object>) ((old == null) ? new HashMap<>() : old);
      if (old != null) map.clear();

      Class<?>[] cargs = binding.getTypeArguments();
      if (cargs.length < 2) {
        throw new DevsonException("Could not determin type of map");
      }

      Class<?> keyType = cargs[0];
      Class<?> valueType = cargs[1];
      if (keyType != String.class) {
        throw new DevsonException("Key of map must be string");
      }

      // The map is built from the first item, which must be a DevsonObject; each of its entries is
      // read with the map's value type.
      DevsonObject mapGroup = (DevsonObject) values.get(0);

      for (Map.Entry<String, DevsonValue> entry : mapGroup.values.entrySet()) {
        Object el = readValue(entry.getValue(), null, valueType, null);
        map.put(entry.getKey(), el);
      }

      result = (old == null) ? map : null;
    } else if (DevsonObject.class.isAssignableFrom(type)) {
      result = value.items.get(0);
    } else {
      // is single value
      result = readElement(old, type, value, 0);
    }

    return result;
  }

  private static Object readElement(Object old, Class<?> type, DevsonValue value, int index) throws IllegalAccessException, InstantiationException, InvocationTargetException {
    Object element;
    if (value.hasFlag(DevsonCodec.FLAG_COMPLEX_VALUE)) {
      if (type == DevsonObject.class) {
        return value.getGroup(index);
      }

      // An existing object is bound in place and returned, so the caller gets the same reference
      // back and skips set.
      element = old;
      if (element == null) {
        // With no existing object and declared type Object, nothing is created and the member is
        // left unchanged.
        if (type == Object.class) {
          // assignable as well
          return null;
        }
        Constructor<?>[] constructors = type.getConstructors();
        element = null;
        for (Constructor<?> c : constructors) {
          if (c.getParameterTypes().length == 0) {
            element = c.newInstance();
            break;
          }
        }
        if (element == null) {
          throw new InstantiationException("No 0 parameter constructor available for type " + type);
        }
      }
      // complex simple value (not array)
      bind(element, value.getGroup(index), false);
    } else if (value.hasFlag(DevsonCodec.FLAG_NUMBER_VALUE)) {
      element = convertNumber(type, value.items.get(index));
    } else {
      element = value.items.get(index);
    }
    return element;
  }

  private static Object convertNumber(Class<?> type, Object o) {
    Object converted;
    if (type == int.class || type == Integer.class) {
      // Items flagged as numbers are Long, and narrowing wraps silently, so 300 read into a byte
      // gives 44. Other target types get the item unchanged.
      converted = (int) (long) (Long) o;
    } else if (type == byte.class || type == Byte.class) {
      converted = (byte) (long) (Long) o;
    } else if (type == short.class || type == Short.class) {
      converted = (short) (long) (Long) o;
    } else {
      converted = o;
    }
    return converted;
  }
}
