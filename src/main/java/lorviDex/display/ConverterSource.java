package lorviDex.display;

import lorviDex.convert.Converter;

/**
 * Supplies the converter that turns a parameter's raw value into the shown one; asked each time
 * it is needed, so the answer can follow a mode or model that changes later.
 */
public interface ConverterSource {

	Converter getConverter();
}
