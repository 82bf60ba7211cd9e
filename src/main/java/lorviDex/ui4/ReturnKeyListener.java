/*
 * Callback told when the return key is pressed, with its key code.
 */
package lorviDex.ui4;

public interface ReturnKeyListener {
	void returnPressed (int keyCode);
}
