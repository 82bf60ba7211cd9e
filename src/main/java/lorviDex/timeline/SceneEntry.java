/*
 * A scene with a zero-based index and an observable label, which can be selected only while the
 * label's value is non-null.
 */
package lorviDex.timeline;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public class SceneEntry implements SceneItem
{
	protected int index;
	public final Property<String> label;

	public SceneEntry(int index) {
		this(index, DataAdapter.named((String)null));
	}

	public SceneEntry(int index, Property<String> label) {
		this.index = index;
		this.label = label;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final Property<String> getLabel() {
		return label;
	}

	@Override
	public final String getText() {
		// Shows the index one-based: index 0 with the label Intro gives "1 Intro".
		return (this.index + 1) + " " + label.getValue();
	}

	@Override
	public final boolean isSelectable() {
		return label.getValue() != null ? true : false;
	}
}
