package lorviDex.base;

/**
 * A widget whose children can change what they show; it is told to work out again which of them
 * are shown and to lay them out anew.
 */
public interface Resizable {

	/**
	 * Works out the shown state of the children again.
	 *
	 * @param notify whether listeners of the widget are to be told of the change
	 */
	void refreshStates(boolean notify);
}
