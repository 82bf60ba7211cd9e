/*
 * Marks objects that can be told to release what they hold.
 */
package lorviDex.widget2;

public interface Disposable {
	void dispose();
}
