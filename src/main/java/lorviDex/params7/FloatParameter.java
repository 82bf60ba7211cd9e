/*
 * Adapter factory whose float converter also accepts raw byte arrays: the constructor installs
 * ByteFloatConverter, which reads a big-endian 16-bit value from a byte array and hands every
 * other input to the inherited conversion, with convert routed through the same path.
 */
package lorviDex.params7;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.convert.FloatConverter;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.dispatch2.Dispatcher;

public final class FloatParameter extends DefaultAdapterFactory {

    public FloatParameter(Dispatcher dispatcher) {
        super(dispatcher);
        floatConverter = new ByteFloatConverter();
    }

    static final class ByteFloatConverter extends FloatConverter {

        @Override
        public final Float toFloat(Object value) {
            if (value instanceof byte[]) {
                // Only the first two bytes count, so {0x01, 0x00} gives 256.0.
                return (float) ByteBuffer2.BigEndian.getShort((byte[]) value, 0);
            }
            return super.toFloat(value);
        }

        @Override
        public final Object convert(Object value) {
            return toFloat(value);
        }
    }
}
