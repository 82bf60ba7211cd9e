/*
 * List whose changes can be observed by subscribed ListListener instances.
 */
package lorviDex.observe;

import java.util.List;

public interface ObservableList<T> extends List<T> {
	public void addListener(ListListener<T> listener);

	public void removeListener(ListListener<T> listener);
}
