/*
 * Stand-in for a PNG chunk writer that the program keeps under its own name
 * (lorviDex.graphics.PngEncoder) and whose code is not available. It holds only what
 * lorviDex.mixersetup.ScreenGrabber uses: the writer state (row buffers, deflater, flip flag) and a
 * chunk buffer that collects a chunk's type and data and writes it out framed with its length and
 * CRC32. The caller itself writes the signature, IHDR, the filtered IDAT rows and IEND.
 */
package lorviDex.graphics;

import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Deflater;

public final class PngEncoder {
	private PngEncoder() {}

	/** Per-image writer state; the row buffers are kept between images and reused. */
	public static final class Writer implements Disposable {
		/** The 8 bytes every PNG file starts with. */
		public static final byte[] SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};

		/** When true, rows are written bottom-up. */
		public boolean flipY = true;
		public final Deflater deflater = new Deflater();
		public final ChunkBuffer out;
		/** Filtered row, raw current row and raw previous row; created on first use. */
		public ByteArray filtered, current, previous;
		/** Length in bytes of the rows last written, used to clear the previous row on reuse. */
		public int rowLength;

		public Writer(int initialBufferSize) {
			out = new ChunkBuffer(initialBufferSize);
		}

		/** Releases the deflater's native memory; the writer must not be used afterwards. */
		@Override
		public void dispose() {
			deflater.end();
		}
	}

	/**
	 * Collects one chunk: the 4-byte type followed by the data. {@link #finishChunk(DataOutputStream)}
	 * writes the data length, the collected bytes and the CRC32 of type and data, then empties the
	 * buffer for the next chunk.
	 */
	public static final class ChunkBuffer extends DataOutputStream {
		final ByteArrayOutputStream buffer;
		final CRC32 crc;

		public ChunkBuffer(int initialSize) {
			this(new ByteArrayOutputStream(initialSize), new CRC32());
		}

		private ChunkBuffer(ByteArrayOutputStream buffer, CRC32 crc) {
			super(new CheckedOutputStream(buffer, crc));
			this.buffer = buffer;
			this.crc = crc;
		}

		public void finishChunk(DataOutputStream target) throws IOException {
			flush();
			// The length counts the data only, not the 4 type bytes at the front.
			target.writeInt(buffer.size() - 4);
			buffer.writeTo(target);
			target.writeInt((int) crc.getValue());
			buffer.reset();
			crc.reset();
			written = 0;
		}
	}
}
