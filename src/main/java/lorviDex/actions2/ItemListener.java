/*
 * Told about each item an ItemList adds or removes, after the change.
 */
package lorviDex.actions2;

public interface ItemListener {

	void onItemAdded(lorviDex.layer.Parameter2 parameter);

	void onItemRemoved(lorviDex.layer.Parameter2 parameter);

}
