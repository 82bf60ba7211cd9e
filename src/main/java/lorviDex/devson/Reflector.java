package lorviDex.devson;

import lorviDex.annotations.FieldOption;
import lorviDex.annotations.Reflective;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import lombok.SneakyThrows;

public final class Reflector {

	/**
	 * Access errors are printed and swallowed, so a partly filled object may be returned.
	 */
	public static DevsonObject toDevsonObject(Object instance, boolean methods) {
		DevsonObject result = new DevsonObject();

		try {
			populateFields(result, instance, methods);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String toJsonString(Object object) throws DevsonException {
		DevsonObject result = toDevsonObject(object, true);
		return new Devson().serialize(result);
	}

	@SuppressWarnings("unchecked")
	private static void populateFields(DevsonObject dst, Object src, boolean methodsToo) throws IllegalAccessException {
		Class<?> cl = src.getClass();
		List<Field> fields = collectFields(new ArrayList<>(), cl);

		Bindings.FieldBinding binding = new Bindings.FieldBinding();

		for (Field field : fields) {
			int modifiers = field.getModifiers();

			// When methods are included, only public, non-constant fields are taken. Otherwise
			// every field is passed on and addProperty filters by annotation.
			if (methodsToo) {
				if (!Modifier.isPublic(modifiers))
					continue;

				// don't parse constants
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers))
					continue;
			}

			binding.setField(field);

			addProperty(dst, src, binding, methodsToo);
		}

		if (methodsToo) {
			// only grab getter-level methods
			Bindings.MethodBinding mbind = new Bindings.MethodBinding();
			Method[] methods = cl.getMethods();
			for (Method method : methods) {

				mbind.setMethod(method);

				if (!mbind.isGetter)
					continue;

				boolean ignore = false;

				// check for @JsonIgnore annotation (Jackson)
				Annotation[] annotations = method.getAnnotations();
				for (Annotation annotation : annotations) {
					// Compared by name so that Jackson is not needed on the classpath.
					if ("com.fasterxml.jackson.annotation.JsonIgnore".equals(annotation.annotationType().getName())) {
						ignore = true;
						break;
					}
				}

				if (ignore)
					continue;

				addProperty(dst, src, mbind, methodsToo);
			}
		}
	}

	@SneakyThrows
	private static void addProperty(DevsonObject dst, Object obj, Bindings.Binding binding, boolean methodsToo)
			throws IllegalAccessException {
		FieldOption opt = binding.getAnnotation();

		// skip not annotated fields
		// or if deprecated
		if (!methodsToo && opt == null) {
			return;
		} else if (opt != null && opt.deprecated()) {
			return;
		}

		// continue with retrieving value

		Object value = binding.get(obj);

		// ignore null values
		if (value == null)
			return;

		// is field marked as a DevsonObject container?
		Reflective reflective = (Reflective) binding.getAnnotation(Reflective.class);
		// A Reflective field's DevsonObject is merged into the parent rather than nested, so its
		// keys can overwrite the parent's keys.
		if (reflective != null) {
			if (!(value instanceof DevsonObject))
				throw new DevsonException("Fields annotated with DevsonContainer must be of type DevsonObj");
			DevsonObject source = (DevsonObject) value;
			dst.putAll(source);
			return;
		}

		// name of this property
		String name = binding.getPropertyName();
		// if the field is a DevsonObject store it as group
		if (value instanceof DevsonObject) {
			dst.putGroup(name, (DevsonObject) value);
		}
		// if the field is a map, convert it to a group
		else if (value instanceof Map<?, ?>) {
			Class<?>[] args = binding.getTypeArguments();

			// check key type of map
			if (args.length != 0 && args[0] == String.class) {
				Map<String, ?> map = (Map<String, ?>) value;
				DevsonObject grp = new DevsonObject();

				for (Map.Entry<String, ?> entry : map.entrySet()) {
					String key = entry.getKey();
					Object o = entry.getValue();
					DevsonValue jv = new DevsonValue();
					grp.putValue(key, jv);
					addValue(jv, o, methodsToo);
				}

				dst.putGroup(name, grp);
			} else {
				throw new DevsonException("Key of the map must be of type 'String'");
			}
		} else {
			DevsonValue val = new DevsonValue();
			// Properties are only stored when a value was produced; Object and Class instances in
			// method mode give none.
			if (addValue(val, value, methodsToo))
				dst.putValue(name, val);
		}
	}

	@SuppressWarnings("unchecked")
	private static boolean addValue(DevsonValue dst, Object value, boolean methodsToo) throws IllegalAccessException {
		// null elements produce no value
		if (value == null)
			return false;
		Class<?> cl = value.getClass();

		// check if field is an array by cascading types to find out correct cast
		if (cl.isArray()) {
			dst.setExtended(); // mark array as complete array

			// walk array and add values to destination
			for (int i = 0, n = Array.getLength(value); i < n; i++) {
				addValue(dst, Array.get(value, i), methodsToo);
			}

			return true;

			// a single value
		} else if (value instanceof Boolean) {
			dst.addBoolean((boolean) value);
			return true;
		} else if (value instanceof Long) {
			dst.addLong((long) value);
			return true;
		} else if (value instanceof String) {
			dst.addString((String) value);
			return true;
		} else if (value instanceof Integer) {
			dst.addInt((int) value);
			return true;
		} else if (value instanceof Byte) {
			dst.addInt((byte) value);
			return true;
		} else if (value instanceof Float) {
			dst.addFloat((float) value);
			return true;
		} else if (value instanceof DevsonObject) {
			dst.addGroup((DevsonObject) value);
			return true;
			// iterate over collection and add each element
		} else if (value instanceof Iterable) {
			dst.setExtended();

			for (Object element : (Iterable<Object>) value)
				addValue(dst, element, methodsToo);

			return true;
		}

		// Handle unmarked instances but only if
		// the developer wishes to also read unmarked fields

		if (methodsToo) {
			// Stops recursion into bare Object and Class values, which have nothing useful to
			// serialise.
			if (cl == Object.class || cl == Class.class)
				return false;

			// build the object into the values structure
			DevsonObject group = new DevsonObject();
			dst.addGroup(group);
			populateFields(group, value, true);

			return true;

			// only read marked fields
		} else {
			List<Field> fields = collectFields(new ArrayList<>(), cl);

			// abort if no fields are found the developer
			// marked explicitly
			if (!hasDevsonField(fields))
				return true;

			// build the object into the values structure
			DevsonObject group = new DevsonObject();
			dst.addGroup(group);

			Bindings.FieldBinding binding = new Bindings.FieldBinding();

			// walk through all fields
			for (Field field : fields) {

				binding.setField(field);

				addProperty(group, value, binding, methodsToo);
			}

			return true;

		}
	}

	private static boolean hasDevsonField(List<Field> fields) {
		for (Field f : fields) {
			if (f.isAnnotationPresent(FieldOption.class))
				return true;
		}
		return false;
	}

	public static List<Field> collectFields(List<Field> result, Class<?> clazz) {
		result.addAll(Arrays.asList(clazz.getDeclaredFields()));
		Class<?> superClazz = clazz.getSuperclass();
		// Recursion stops before Object; fields from every other superclass are appended after the
		// subclass fields.
		if (superClazz != null && !superClazz.isAssignableFrom(Object.class))
			result = collectFields(result, superClazz);
		return result;
	}

}
