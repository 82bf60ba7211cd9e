/*
 * Shows the label of the option chosen by an integer property. The option is picked by its
 * position in the array or, when the first option has a value, by matching that option's index
 * field, and the label follows each source change.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.Property;

public final class ListParam extends AbstractBinding {
	private String selected;
	private boolean useIndices;
	private final ChoiceOption<String>[] options;

	public ListParam(Property<Integer> index, ChoiceOption<String>[] options) {
		super(index);
		this.options=options;
		this.useIndices=options!=null && options.length>0 && options[0].hasValue();
		selectIndex(index.getValue(), null);
	}

	private void setSelected(String label, Object origin) {
		selected=label;
		notifyListeners(origin);
	}

	private void selectIndex(Integer cellIndex, Object source) {
		if(useIndices) {
			cellIndex=indexOfValue(cellIndex);
		}
		// An unmatched value (-1) or a position outside the array keeps the previous label and
		// sends no notification.
		if(cellIndex>=0 && cellIndex<options.length) {
			setSelected(options[cellIndex].label, source);
		}
	}

	private int indexOfValue(int val) {
		for(int i=0;i<options.length;i++) {
			if(val==options[i].index) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public final void dataChanged(Object index, Object source) {
		selectIndex((Integer)index, source);
	}

	@Override
	public final Object getValue() {
		return selected;
	}
	
	@Override
	public final void setValue(Object v, Object origin) {
		setSelected((String)v, origin);
	}
}
