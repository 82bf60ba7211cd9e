/*
 * Contract for an ordered list of scenes, with a current index, selection, renaming, removal and
 * neighbour lookup. By default the scenes are named Scene and Scenes, there is no menu, and the
 * set reports itself as unlocked, movable, visible and enabled.
 */
package lorviDex.timeline;

import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.menu3.MenuSource;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;

public interface SceneSet
{
	default String getSingularName() {
		return "Scene";
	}

	default String getPluralName() {
		return "Scenes";
	}

	default MenuSource getMenu() {
		return null;
	}

	Property<Integer> getCurrentIndex();

	Property<Integer> getCount();

	ObservableList<? extends SceneItem> getScenes();

	default boolean isLocked() {
		return false;
	}

	default boolean isMovable() {
		return true;
	}

	default boolean isVisible() {
		return true;
	}

	default boolean isEnabled() {
		return true;
	}

	int getSize();

	SceneItem getScene(int index);

	void setName(int index, String value);

	void remove(int index);

	void select(int index);

	int indexAfter(int index);

	int indexBefore(int index);

	default int getBlockSize() {
		return 16;
	}

	/**
	 * Builds new layers on each call; the block factory takes getBlockSize, which is 16 unless
	 * overridden, so overriding that size changes this layer too.
	 */
	default ListItem[] createLayers() {
		return new ListItem[] {
			new DefaultSection(),
			new BlockFactory(getBlockSize())
		};
	}
}
