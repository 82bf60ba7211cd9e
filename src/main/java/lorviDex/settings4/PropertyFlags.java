/*
 * Reads a JVM system property as a boolean, giving false when the property is unset.
 */
package lorviDex.settings4;

public final class PropertyFlags {
	public static boolean getBoolean(String key) {
		final String value = System.getProperty(key);
		if (value == null) {
			return false;
		} else {
			return Boolean.parseBoolean(value);
		}
	}
}
