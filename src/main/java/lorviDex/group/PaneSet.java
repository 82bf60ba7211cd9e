package lorviDex.group;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParentNode;
import lorviDex.model2.PeakValue;

public interface PaneSet extends ParentNode
{
	PaneItem[] getItems();

	interface PaneItem extends ParentNode
	{
		PeakValue getLeft();
		PeakValue getRight();
	}

	/**
	 * Item with no peak values, where both getters return null.
	 */
	final class EmptyPaneSet extends ContainerNode implements PaneItem
	{
		@Override
		public final PeakValue getLeft() {
			return null;
		}

		@Override
		public final PeakValue getRight() {
			return null;
		}
	}
}
