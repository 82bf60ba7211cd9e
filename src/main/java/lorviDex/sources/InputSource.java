package lorviDex.sources;

import java.util.List;

import lorviDex.choice.ChoiceConverter;
import lorviDex.choice.ChoiceItem;
import lorviDex.convert.ValueConverter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.provider.ConverterProvider;

/**
 * An input source a channel can take its signal from: the name shown for it.
 */
public final class InputSource {
	public final String name;

	public InputSource(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Lists and popups show a source by its name.
		return name;
	}

	/**
	 * The value type of a source choice: one entry per source of the list, numbered from the given
	 * first value in list order. An empty list has no value type.
	 */
	public static final class Selector implements ConverterProvider {
		private final List<InputSource> sources;
		private final int first;

		/** The sources of the console, numbered from first. */
		public Selector(ConsoleBase<?> console, List<InputSource> sources, int first) {
			this.sources = sources;
			this.first = first;
		}

		@Override
		public ValueConverter getConverter() {
			// Callers get null, not an empty converter, when there are no sources.
			if (sources.isEmpty()) {
				return null;
			}
			ChoiceItem[] items = new ChoiceItem[sources.size()];
			for (int i = 0; i < items.length; i++) {
				// The value counts from first and the position from 0. With first 1 and three
				// sources, the values are 1, 2, 3 at positions 0, 1, 2.
				items[i] = new ChoiceItem(sources.get(i).name, first + i, i);
			}
			return new ChoiceConverter("Source", items);
		}
	}
}
