/*
 * Models rows in a data-model tree, each with tag nodes and a shade peak value.
 */
package lorviDex.group;

import lorviDex.datamodel.ParentNode;
import lorviDex.model2.PeakValue;
import lorviDex.node.Node2;

import java.util.List;

public interface Rows extends ParentNode
{
	Row[] getRows();

	interface Row extends ParentNode
	{
		List<Node2> getTags();

		PeakValue getShade();
	}
}
