/*
 * Copies each byte, flush and close to every wrapped stream in the given order. An exception from
 * one stream stops the streams after it from being reached.
 */
package lorviDex.util3;

import java.io.IOException;
import java.io.OutputStream;

public final class TeeOutputStream extends OutputStream {

    private OutputStream[] streams;

    public TeeOutputStream(OutputStream... outs) {
        this.streams = outs;
    }

    @Override
    public final void write(int b) throws IOException {
        for (OutputStream s : streams) {
            s.write(b);
        }
    }

    @Override
    public final void flush() throws IOException {
        for (OutputStream s : streams) {
            s.flush();
        }
    };

    @Override
    public final void close() throws IOException {
        for (OutputStream s : streams) {
            s.close();
        }
    };
}
