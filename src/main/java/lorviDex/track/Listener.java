/*
 * One no-argument change hook.
 */
package lorviDex.track;

public interface Listener {
	void onChange();
}
