/*
 * Receives an ObservableState's value changes, start notices and messages.
 */
package lorviDex.state2;

public interface StateListener
{
	void onValue(int value);
	void onNotify();
	void onMessage(String message);
}
