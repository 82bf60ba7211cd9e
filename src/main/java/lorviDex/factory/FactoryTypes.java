package lorviDex.factory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the extra item types a factory supports for an action set; the type ids are plain ints.
 */
public final class FactoryTypes {

	/**
	 * Not instantiable. The Supported marker has SOURCE retention, so reflection never sees it.
	 */
	private FactoryTypes() {
	}

	/**
	 * Marks an int array whose values are the extra item types an action set supports.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Supported {
	}
}
