/*
 * One no-argument refresh hook with no return value.
 */
package lorviDex.track;

public interface Callback {

	void refresh();
}
