package lorviDex.timeline;

import lorviDex.observable.ObservableList;

public abstract class SceneUtils
{
	public static final int NAV_NONE = 0;
	public static final int NAV_NEXT = 1;
	public static final int NAV_PREVIOUS = 2;

	/**
	 * Returns 0 for an empty list. It searches forward from the index after fromIndex, clamped to
	 * the last index, and returns fromIndex if nothing selectable is found. For example, with 3
	 * scenes and fromIndex 2, the search starts at 2.
	 */
	public static int nextSelectable(ObservableList scenes, int fromIndex)
	{
		int count = scenes.size();

		if (count == 0) {
			return 0;
		}

		int start = Math.min(count - 1, fromIndex + 1);

		for (int i = start; i < count; i++) {
			if (((Selectable)scenes.get(i)).isSelectable()) {
				return i;
			}
		}

		return fromIndex;
	}

	/**
	 * An empty list returns fromIndex unchanged. The start is clamped into range, so an index past
	 * the end searches back from the last scene.
	 */
	public static int previousSelectable(ObservableList scenes, int fromIndex)
	{
		if (scenes.isEmpty()) {
			return fromIndex;
		}

		int start = Math.max(0, fromIndex - 1);

		if (start >= scenes.size()) {
			start = scenes.size() - 1;
		}

		for (int i = start; i >= 0; i--) {
			if (((Selectable) scenes.get(i)).isSelectable()) {
				return i;
			}
		}

		return fromIndex;
	}

	public abstract boolean canUndo();
	public abstract boolean canRedo();
	public abstract <T extends SceneSet> T getItemAt(int index);

	/**
	 * The parts a console keeps beside its scenes, by position (encoder.SectionWriter takes its
	 * extra state from position 1); none unless a console adds some.
	 */
	public final java.util.List<Object> parts = new java.util.ArrayList<>();

	/** The part at the position; its value is null where there is none. */
	public final Part child(int index)
	{
		return new Part(index < parts.size() ? parts.get(index) : null);
	}

	/** A part kept beside the scenes. */
	public record Part(Object value)
	{
	}
}
