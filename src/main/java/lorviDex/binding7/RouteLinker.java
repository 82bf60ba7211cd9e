package lorviDex.binding7;

import lorviDex.util.Pair;
import lorviDex.observe.Property;

/**
 * Converts and propagates linear index value changes from another pair of properties.
 */
public final class RouteLinker {

	/**
	 * Maps values between a start and end binding and an index binding.
	 */
	public interface RouteMapper {

		/** Maps an index value to a start and length pair. */
		Pair<Integer, Integer> mapIndex(int index);

		/** Maps a pair of integers together into a single linear value. */
		int mapValue(int start, int length);

	}

	public RouteLinker(Property<Integer> index, Property<Integer> start, Property<Integer> length, RouteMapper mapper) {
		// Index changes are pushed out as start and length, and only the values that differ are
		// written, which limits echo events.
		index.addListener((newIndex, origin) -> {
			Pair<Integer, Integer> startEnd = mapper.mapIndex(newIndex);
			int newStart = startEnd.first, newLength = startEnd.second;
			if (newStart != start.getValue()) {
				start.setValue(newStart, origin);
			}
			if (newLength != length.getValue()) {
				length.setValue(newLength, origin);
			}
		});
		length.addListener((newLength, origin) -> {
			// A change with no source is ignored, so only changes carrying a source feed back into
			// the index.
			if (origin == null) {
				return;
			}
			index.setValue(mapper.mapValue(start.getValue(), length.getValue()), origin);
		});
	}

}
