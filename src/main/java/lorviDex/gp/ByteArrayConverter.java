/*
 * Returns a value that is a byte array as the same reference, unconverted; any other value, and
 * null, yields null.
 */
package lorviDex.gp;

import lorviDex.convert.Converter;

public final class ByteArrayConverter implements Converter<Object, byte[]> {
    @Override
    public final byte[] convert(Object value) {
        if (value instanceof byte[]) {
            return (byte[])value;
        } else {
            return null;
        }
    }
}
