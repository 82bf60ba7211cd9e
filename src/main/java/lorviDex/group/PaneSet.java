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

		/** The name of the pane: the label of its description, else its key. */
		default String label()
		{
			return getProperty().getName();
		}

		/** The settings of the pane: each entry of it that holds a value, in order. */
		default java.util.List<lorviDex.fields.SettingField> fields()
		{
			java.util.List<lorviDex.fields.SettingField> fields = new java.util.ArrayList<>();
			for (lorviDex.datamodel.Node2 child : getChildren())
			{
				lorviDex.observe.Property<?> value = child.getDefaultAdapter();
				if (value != null)
				{
					fields.add(new lorviDex.fields.SettingField(child.getProperty(), value));
				}
			}
			return fields;
		}

		/** The pane's parameter kept under the key's id, or null. */
		default <T> lorviDex.observe.Property<T> parameter(lorviDex.mixer7.SettingKeys.MonitorKeys.ChannelKeys.Key key)
		{
			return getAdapterByName(key.id);
		}

		/**
		 * The pane's signal for the key: its level (the left peak value) for the meter key. Nothing
		 * in the tree gives a pane another signal (a gate signal), so there is none for other keys.
		 */
		default PeakValue signal(lorviDex.mixer7.SettingKeys.MonitorKeys.ChannelKeys.Key key)
		{
			return key == lorviDex.mixer7.SettingKeys.MonitorKeys.ChannelKeys.meterKey ? getLeft() : null;
		}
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
