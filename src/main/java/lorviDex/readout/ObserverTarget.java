package lorviDex.readout;

/**
 * The widget a value observer is pointed at (its target): a readout that can be enabled or
 * disabled and cleared of the value it shows.
 */
public interface ObserverTarget {

	/**
	 * ValueObserver enables it while a property is observed and disables it otherwise.
	 */
	void setEnabled(boolean enabled);

	void clear();
}
