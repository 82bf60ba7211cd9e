package lorviDex.protocol;

import lorviDex.bytes.ByteReader;
import lorviDex.mixer7.MixerBase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the reply a device sends once a show is loaded: the show's title, its snapshot names and
 * the states of its route switches. Plainest form (nothing gives the layout): the fields in the
 * order the loader reads them, texts as zero-terminated UTF-8, each list preceded by its count as
 * a big-endian word, switch states one byte each (non-zero is on).
 */
public final class ShowInfoParser {
    /** The console the show was loaded into. */
    private final MixerBase model;

    public ShowInfoParser(MixerBase model) {
        this.model = model;
    }

    /** The parsed reply. */
    public static final class Result {
        public String title;
        public final List<String> snapshotNames = new ArrayList<>();
        /**
         * Every entry is set by parse, so none is null afterwards.
         */
        public Boolean[] toggles;
    }

    /** Parses the reply's payload; a payload that ends early is an IOException. */
    public Result parse(byte[] payload) throws IOException {
        ByteReader in = new ByteReader(payload);
        Result result = new Result();
        result.title = readText(in);
        // A count of zero or below skips the loop and gives no names.
        int names = readCount(in);
        for (int i = 0; i < names; i++) {
            result.snapshotNames.add(readText(in));
        }
        int toggles = readCount(in);
        result.toggles = new Boolean[toggles];
        for (int i = 0; i < toggles; i++) {
            // The check runs per byte, so a short payload fails with IOException rather than
            // reading past the end.
            need(in, 1);
            result.toggles[i] = in.readByte() != 0;
        }
        return result;
    }

    private static int readCount(ByteReader in) throws IOException {
        need(in, 4);
        return in.readInt();
    }

    private static String readText(ByteReader in) throws IOException {
        byte[] bytes = in.array();
        int start = in.position();
        int end = start;
        // The scan for the zero terminator starts where the text starts and runs over the backing
        // array.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        // No zero before the end means the text is unterminated.
        if (end >= bytes.length) {
            throw new IOException("Show info ends inside a text");
        }
        // The skip includes the terminator: "ab\0" advances the position by 3.
        in.skip(end - start + 1);
        return new String(bytes, start, end - start, StandardCharsets.UTF_8);
    }

    private static void need(ByteReader in, int count) throws IOException {
        // This compares against the whole backing array, not a separate limit.
        if (in.position() + count > in.array().length) {
            throw new IOException("Show info ends early");
        }
    }
}
