/*
 * Byte-array parameter that stores each received payload and also pulls a name and an index out of
 * any payload of at least 72 bytes.
 */
package lorviDex.params7;

import lorviDex.gp.ByteArrayConverter;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

import java.io.UnsupportedEncodingException;

public final class StringParameter extends DataAdapter<byte[]> {
    public String receivedName;
    /**
     * Starts at 0 and keeps its last value whenever a payload is shorter than 72 bytes.
     */
    public DataAdapter<Integer> index = DataAdapter.ofValue(0);

    public StringParameter(Dispatcher dispatcher, String name) {
        super(dispatcher, name, new byte[0], new ByteArrayConverter());
    }

    @Override
    public final void setValueFrom(byte[] data, Object header, Property<byte[]> allHeaders) {
        super.setValueFrom(data, header, allHeaders);
        byte[] bytes2 = data;
        // index at offset 2, name in the 19 bytes from offset 3
        if (bytes2.length >= 72) {
            try {
                receivedName = new String(bytes2, 3, 19, "US-ASCII").trim();
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                // name stays unchanged
            }
            // The byte is signed, so 0x80 becomes index -128, and this line runs even when
            // decoding the name threw.
            this.index.setValue(Integer.valueOf(bytes2[2]), header);
        }
    }
}
