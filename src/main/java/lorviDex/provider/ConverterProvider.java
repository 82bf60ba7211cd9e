package lorviDex.provider;

import lorviDex.convert.ValueConverter;

/**
 * Something that supplies the value type (converter) of a parameter, asked each time it is
 * needed, so the answer can follow a mode or model that changes later.
 */
public interface ConverterProvider {

	ValueConverter getConverter();
}
