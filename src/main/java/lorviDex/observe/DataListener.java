/*
 * Callback given a property's new value and the object that caused the change.
 */
package lorviDex.observe;

public interface DataListener<T> {
	void dataChanged(T newValue, Object origin);
}
