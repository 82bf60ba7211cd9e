package lorviDex.devson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class GenericTypes {

	/**
	 * Returns the classes of the first parameterized type in the superclass chain. A plain class
	 * with no such type returns itself as the only element, and a non-class type returns an empty
	 * array.
	 */
	static Class<?>[] getTypeArguments(Type descendant) {

		// walk through the entire class hierarchy
		for (; !(descendant instanceof ParameterizedType); descendant = ((Class<?>) descendant).getGenericSuperclass()) {
			if (!(descendant instanceof Class<?>))
				return new Class<?>[0];
			if (((Class<?>) descendant).getGenericSuperclass() == null) {
				// we've not found a parameterized type in the hierarchy - so we take
				// the last super-type (= class)
				return new Class<?>[] { (Class<?>) descendant };
			}
		}

		Type[] typeArgs = ((ParameterizedType) descendant).getActualTypeArguments();
		Class<?>[] classes = new Class<?>[typeArgs.length];

		// resolve each type argument to a class
		for (int i = 0; i < classes.length; i++) {
			final Type t;
			// Type variables resolve to their declaring class, not to a bound; wildcards and
			// arrays leave null entries.
			if ((t = typeArgs[i]) instanceof Class<?>)
				classes[i] = ((Class<?>) t);
			else if (t instanceof ParameterizedType)
				classes[i] = ((Class<?>) ((ParameterizedType) t).getRawType());
			else if (t instanceof TypeVariable)
				classes[i] = ((Class<?>) ((TypeVariable<?>) t).getGenericDeclaration());
		}

		return classes;
	}

	public static class MethodAccessor implements Accessor {

		Method method;

		public void setMethod(Method method) {
			this.method = method;
		}

		@Override
		public final Class<?>[] getTypeArguments() {
			return GenericTypes.getTypeArguments(this.method.getGenericReturnType());
		}

		@Override
		public final String getName() {
			return method.getName();
		}

		@Override
		public Object get(Object obj) throws IllegalAccessException {
			// Made accessible on each call so non-public getters work; an exception thrown by the
			// getter becomes an IllegalAccessException that keeps only its message.
			method.setAccessible(true);
			try {
				return method.invoke(obj);
			} catch (InvocationTargetException e) {
				throw new IllegalAccessException(e.getMessage());
			}
		}

		@Override
		public final void set(Object obj, Object value) throws IllegalAccessException {
			method.setAccessible(true);
			try {
				method.invoke(obj, value);
			} catch (InvocationTargetException e) {
				throw new IllegalAccessException(e.getMessage());
			}
		}

		@Override
		public final <T extends Annotation> T getAnnotation(Class<T> annotation) {
			return this.method.getAnnotation(annotation);
		}

		@Override
		public Class<?> getType() {
			return this.method.getReturnType();
		}
	}

	public static class FieldAccessor implements Accessor {

		Field field;

		public void setField(Field field) {
			this.field = field;
		}

		@Override
		public final Class<?>[] getTypeArguments() {
			return GenericTypes.getTypeArguments(this.field.getGenericType());
		}

		@Override
		public final String getName() {
			return this.field.getName();
		}

		@Override
		public final Object get(Object obj) throws IllegalAccessException {
			field.setAccessible(true);
			return field.get(obj);
		}

		@Override
		public final void set(Object obj, Object value) throws IllegalAccessException {
			field.setAccessible(true);
			// Final fields are refused with an Error, not an exception, even though setAccessible
			// has run.
			if (Modifier.isFinal(field.getModifiers()))
				throw new IllegalAccessError("Field is final");
			field.set(obj, value);
		}

		@Override
		public final <T extends Annotation> T getAnnotation(Class<T> annotation) {
			return field.getAnnotation(annotation);
		}

		@Override
		public final Class<?> getType() {
			return field.getType();
		}

	}

	public interface Accessor {

		/**
		 * @return Returns the classes of the type arguments of the accessed member's generic type.
		 */
		public Class<?>[] getTypeArguments();

		/**
		 * @return Return the name of the accessed member.
		 */
		public String getName();

		/**
		 * @param obj The object, which field is acquired.
		 * @return Returns the field value of the object.
		 */
		public Object get(Object obj) throws IllegalAccessException;

		/**
		 * @return Returns the annotation if it was found.
		 */
		public <T extends Annotation> T getAnnotation(Class<T> annotation);

		/**
		 * Sets the value to the specified object's field.
		 */
		public void set(Object obj, Object value) throws IllegalAccessException;

		/**
		 * Returns the raw declared type of the member: the return type for a method, the field
		 * type for a field.
		 */
		public Class<?> getType();

	}
}
