package lorviDex.display;

import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;

/**
 * Supplies the converter that turns a parameter's raw value into the shown one; asked each time
 * it is needed, so the answer can follow a mode or model that changes later. The processors that
 * give it are handed to the parameter factory as the parameter's change listener.
 */
public interface ConverterSource extends ChangeListener {

	/**
	 * This is asked on every use, so the answer should not be cached; a caller that cached it
	 * would miss later mode or model changes.
	 */
	@Override
	Choices getConverter();
}
