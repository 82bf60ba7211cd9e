package lorviDex.layer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the parameter types an action set takes; the type ids themselves are plain ints.
 */
public final class ParameterTypes {

	/**
	 * Private: the class only holds the Allowed marker, which is kept in source only and is gone
	 * at runtime.
	 */
	private ParameterTypes() {
	}

	/**
	 * Marks an int array whose values are the parameter types an action set accepts.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Allowed {
	}
}
