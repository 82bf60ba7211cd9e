package lorviDex.strip;

import lorviDex.mix2.MixContext;
import lorviDex.strip3.StripControl;
import lorviDex.strip3.StripList;

import java.util.ArrayList;
import java.util.List;

/**
 * The description a channel strip is built from: the configured strip elements of a strip
 * profile, in layout order, and the layout-wide options.
 */
public final class StripSpec {
	/** The configured controls the elements are made from. */
	public final StripList list;
	public final Options options;
	/** One element description per configured control, in layout order. */
	public final List<StripElementSpec> elements = new ArrayList<>();

	public StripSpec(FaderLayout layout, MixContext context) {
		this(new StripList(layout, context));
	}

	public StripSpec(StripList list) {
		this.list = list;
		this.options = new Options(list.config);
		reload();
	}

	/**
	 * Rebuilds the element descriptions from the list's controls and rereads the options, e.g.
	 * after the layout was edited.
	 */
	public void reload() {
		elements.clear();
		for (StripControl<?> control : list.controls) {
			elements.add(new StripElementSpec(control));
		}
		options.vertical = list.config.autoResizeHiddenItems;
	}

	/**
	 * Layout-wide options of the strip.
	 */
	public static final class Options {
		/**
		 * Whether the strip stacks only its visible elements, so the others' space goes to the
		 * filling element; follows the layout's auto resize setting.
		 */
		public boolean vertical;

		Options(FaderLayout layout) {
			this.vertical = layout.autoResizeHiddenItems;
		}
	}
}
