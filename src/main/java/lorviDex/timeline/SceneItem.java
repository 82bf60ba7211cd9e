/*
 * Describes a selectable scene by its zero-based index, label and text.
 */
package lorviDex.timeline;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public interface SceneItem extends Selectable
{
	int getIndex();
	
	/**
	 * Builds a new property on each call; index 4 gives "5".
	 */
	default Property<String> getDisplayNumber() {
		return DataAdapter.named(String.valueOf(getIndex()+1));
	}
	
	Property<String> getLabel();

	String getText();
}
