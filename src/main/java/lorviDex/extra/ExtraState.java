package lorviDex.extra;

import lorviDex.data.DataAdapter;
import lorviDex.encoder.BlockReader;
import lorviDex.encoder.SectionWriter;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * State a console keeps beside its scenes, one entry per channel by its route index, that
 * {@link SectionWriter} fills. Nothing declares its block, so it takes the plainest form: one flag byte per entry, in entry order, non-zero for a linked channel.
 */
public final class ExtraState {

    /** The entries by channel route index. */
    public final List<Entry> entries = new ArrayList<>();

    public ExtraState(int count) {
        for (int i = 0; i < count; i++) {
            entries.add(new Entry());
        }
    }

    /** Reads the block of the state from the writer's buffer: one flag byte per entry. */
    public void read(SectionWriter writer) {
        for (Entry entry : entries) {
            BlockReader.setBooleanValue(entry.linked, writer.getReader().readByte());
        }
    }

    /** The state of one channel. */
    public static final class Entry {
        public final Property<Boolean> linked = DataAdapter.ofValue(false);
    }
}
