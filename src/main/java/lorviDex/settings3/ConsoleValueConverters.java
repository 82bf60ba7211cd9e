/*
 * Replaces the default factory's float, bool, int and string converters with versions that read
 * the protobuf ConsoleValue type. Each converter returns a neutral value (0f, false, 0 or "") when
 * the expected field is not set, so conversion never yields null.
 */
package lorviDex.settings3;

import lorviDex.convert.Converter;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.dispatch2.Dispatcher;

import serialisation.ConsoleValueOuterClass.ConsoleValue;

public final class ConsoleValueConverters extends DefaultAdapterFactory {

    public ConsoleValueConverters(final Dispatcher dispatcher) {
        super(dispatcher);

        floatConverter = new FloatConverter();
        boolConverter = new BoolConverter();
        intConverter = new IntConverter();
        stringConverter = new StringConverter();
    }

    static abstract class ConverterBase<OUT> implements Converter<Object, OUT> {

        @Override
        public OUT convert(final Object value) {
            // The input is cast without a check, so anything other than a ConsoleValue throws
            // ClassCastException.
            return readValue((ConsoleValue) value);
        }

        protected abstract OUT readValue(final ConsoleValue value);
    }

    static final class FloatConverter extends ConverterBase<Float> {

        @Override
        protected Float readValue(final ConsoleValue value) {
            return value.hasFloat() ? value.getFloat() : 0f;
        }
    }

    static final class IntConverter extends ConverterBase<Integer> {
        @Override
        protected Integer readValue(final ConsoleValue value) {
            return value.hasInt32() ? value.getInt32() : 0;
        }
    }

    static final class BoolConverter extends ConverterBase<Boolean> {

        @Override
        protected Boolean readValue(final ConsoleValue value) {
            // The int32 field is checked before bool, so a numeric flag counts as true whenever it
            // is non-zero; for example, 2 reads as true and 0 as false.
            if (value.hasInt32()) {
                return value.getInt32() != 0;
            } else if (value.hasBool()) {
                return value.getBool();
            } else {
                return Boolean.FALSE;
            }
        }

    }

    static final class StringConverter extends ConverterBase<String> {
        @Override
        protected String readValue(final ConsoleValue value) {
            return value.hasString() ? value.getString() : "";
        }
    }
}
