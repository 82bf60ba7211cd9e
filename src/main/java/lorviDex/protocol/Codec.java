package lorviDex.protocol;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The compression of the data a console sends packed (binary tables, the extension index): zlib,
 * as storage.Compression writes it.
 */
public class Codec {

    /**
     * Unpacks length bytes of data from the offset. Data that ends early or is not zlib gives what
     * could be unpacked up to there.
     */
    public byte[] decode(byte[] data, int offset, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(16, length * 2));
        // false means a zlib header and checksum are expected, not raw deflate data.
        Inflater inflater = new Inflater(false);
        try {
            inflater.setInput(data, offset, length);
            byte[] chunk = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(chunk);
                // No output while more input or a dictionary is needed means the data ended early;
                // stopping here avoids looping forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(chunk, 0, count);
            }
        }
        catch (DataFormatException e) {
            // Not zlib data: what was unpacked before stands.
        }
        finally {
            // Frees the inflater's native memory on every path.
            inflater.end();
        }
        return out.toByteArray();
    }
}
