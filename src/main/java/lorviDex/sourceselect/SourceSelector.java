package lorviDex.sourceselect;

import java.util.ArrayList;
import java.util.List;

import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.ListPopup;
import lorviDex.widget3.Button;

/**
 * A button that picks the source of a routing block: it shows the label of the option the bound
 * block selects (by index), and a click lists the options to pick from; the one picked is written
 * to the block.
 */
public class SourceSelector extends Button implements DataListener<Integer> {
	private final List<String> options = new ArrayList<>();
	private Property<Integer> source;

	public SourceSelector(Context context) {
		super(context, "", -1);
		// The click position is ignored; every click opens the list.
		listener = position -> pick();
	}

	/** The labels of the options, by index; the shown label follows. */
	public void setOptions(List<?> labels) {
		options.clear();
		for (Object label : labels) {
			options.add(String.valueOf(label));
		}
		// The label is refreshed because the bound index may now name a different option, or none.
		showSelection();
	}

	/** Shows and edits the given block; a block bound before is let go. */
	public void bind(Property<Integer> block) {
		// The old block's listener is removed, so its changes no longer reach this button.
		if (source != null) {
			source.removeListener(this);
		}
		source = block;
		if (source != null) {
			source.addListener(this);
		}
		showSelection();
	}

	/** Lets go of the block and the options. */
	public void reset() {
		// bind(null) removes the listener and clears the label. The options are cleared after it.
		bind(null);
		options.clear();
		showSelection();
	}

	@Override
	public void dataChanged(Integer value, Object origin) {
		showSelection();
	}

	/** Lists the options; the one picked is written to the block. */
	private void pick() {
		// With no block or no options, a click does nothing.
		if (source == null || options.isEmpty()) {
			return;
		}
		// The pick is written with this button as origin. The change then comes back through
		// dataChanged and updates the label.
		ListPopup<?> popup = new ListPopup<>(game, "Source", options.toArray(), index -> source.setValue(index, this));
		Integer selected = source.getValue();
		// Preselects only an index that names an existing option.
		if (selected != null && selected >= 0 && selected < options.size()) {
			popup.setSelectedIndex(selected);
		}
		popup.buildMenu();
	}

	private void showSelection() {
		Integer index = source != null ? source.getValue() : null;
		// A null, negative or out-of-range index shows an empty label.
		setLabelText(index != null && index >= 0 && index < options.size() ? options.get(index) : "");
	}

	@Override
	public void dispose() {
		super.dispose();
		// The listener is removed, so the block no longer calls back into the disposed button.
		if (source != null) {
			source.removeListener(this);
		}
	}
}
