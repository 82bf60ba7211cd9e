/*
 * Gives an adapter factory a float converter that also accepts byte arrays. The converter reads an
 * int from the array and widens it to float. Any other value goes to the inherited FloatConverter
 * logic.
 */
package lorviDex.bytefloat;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.convert.FloatConverter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.data.DefaultAdapterFactory;

public final class ByteArrayFloatParam extends DefaultAdapterFactory {
    public ByteArrayFloatParam(Dispatcher dispatcher) {
        super(dispatcher);
        floatConverter = new ByteArrayToFloatConverter();
    }

    /** Byte array values are read as a big-endian int at offset 0. */
    static final class ByteArrayToFloatConverter extends FloatConverter {
        @Override
        public final Float toFloat(Object value) {
            if (value instanceof byte[]) {
                // The int-to-float cast rounds magnitudes above 2^24. For example, 16777217
                // becomes 16777216.0f.
                return (float)ByteBuffer2.BigEndian.readInt((byte[])value, 0);
            } else {
                return super.toFloat(value);
            }
        }

        @Override
        public final Object convert(Object value) {
            // convert routes through toFloat, so byte arrays get the same handling on both entry
            // points.
            return this.toFloat(value);
        }
    }
}
