package lorviDex.group;

import lorviDex.datamodel.ParentNode;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.List;

/**
 * Each entry is one list of filter settings.
 */
public interface Columns extends ParentNode
{
	List<ItemList<BaseSetting<?>>> getFilters();

	/** The description of the pages as a node of the data model. */
	default lorviDex.params.Param getInfo() {
		return getProperty();
	}
}
