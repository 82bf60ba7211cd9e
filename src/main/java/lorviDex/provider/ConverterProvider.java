package lorviDex.provider;

import lorviDex.change.ChangeListener;
import lorviDex.convert.ValueConverter;

/**
 * Something that supplies the value type (converter) of a parameter, asked each time it is
 * needed, so the answer can follow a mode or model that changes later. It is the value-type source
 * the parameter factories take ({@link ChangeListener}), with the converter as its answer.
 */
public interface ConverterProvider extends ChangeListener {

	/**
	 * This is asked on each use, so a result should not be kept across mode or model changes.
	 */
	@Override
	ValueConverter getConverter();
}
