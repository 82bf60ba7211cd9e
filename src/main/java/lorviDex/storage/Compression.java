package lorviDex.storage;

import lorviDex.buffer.LittleEndianBuffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Utilities for compression
 */
public final class Compression {

    /**
     * Extract byte data from buffer
     *
     * @param buffer           Reader used to read data from
     * @param uncompressedSize (uncompressed) Size of data
     *
     * @return Extracted data array
     */
    public static byte[] inflate(LittleEndianBuffer buffer, int uncompressedSize) throws IOException {

        // Access to result
        ByteArrayOutputStream deflated = new ByteArrayOutputStream(uncompressedSize);

        // Setup decompression
        try {
            // false means a zlib header and checksum are expected, matching deflate() below.
            Inflater decompressior = new Inflater(false);
            // All bytes after the offset are offered; the inflater stops at the end of the stream.
            decompressior.setInput(buffer.array(), buffer.getReadIndex(), buffer.array().length - buffer.getReadIndex());

            // Decompress and save
            byte[] intermediary = new byte[1024];
            // Input that ends before the stream is finished makes inflate return 0 on every call,
            // so that case is reported as an error.
            while (!decompressior.finished()) {
                int bytesWritten = decompressior.inflate(intermediary);
                if (bytesWritten == 0 && (decompressior.needsInput() || decompressior.needsDictionary())) {
                    throw new DataFormatException("Compressed data is incomplete");
                }
                deflated.write(intermediary, 0, bytesWritten);
            }

            // Skipped when a DataFormatException is thrown, leaving the native inflater to be
            // released later.
            decompressior.end();

        } catch (DataFormatException e) {
            throw new IOException(e);
        }

        // Get raw byte data
        return deflated.toByteArray();
    }

    /**
     * Compress byte data
     *
     * @param data Data to compress
     *
     * @return Compressed data
     */
    public static byte[] deflate(byte[] data) {

        // Setup compression
        Deflater compressor = new Deflater(Deflater.DEFAULT_COMPRESSION, false);
        compressor.setInput(data);
        // finish() must be called before the loop, otherwise finished() never turns true.
        compressor.finish();

        // Access to result
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();

        // Compress
        byte[] intermediary = new byte[512];
        while (!compressor.finished()) {
            int bytesWritten = compressor.deflate(intermediary);
            deflated.write(intermediary, 0, bytesWritten);
        }

        compressor.end();

        return deflated.toByteArray();
    }
}
