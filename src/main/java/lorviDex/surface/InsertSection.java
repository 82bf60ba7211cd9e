package lorviDex.surface;

import lorviDex.datamodel.Node2;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;

/**
 * Insert section for channel presets.
 * <p>
 * Stores writable properties except those of kind 15 or 17.
 */
final class InsertSection extends Section {

    InsertSection(PresetBase s) {
        super(s, "insert", null);
    }

    @Override
    public final SearchFilter<Node2> createFilter(String tag) {
        final SearchFilter<Node2> f = super.createFilter(tag);
        // Replaces the base predicate: only writable nodes pass, and kinds 15 and 17 are dropped.
        f.setPredicate((t, n) -> {
            if (n.isWritable()) {
                int kind = n.kind();
                if (kind != 15 && kind != 17)
                    return true;
            }
            return false;
        });
        return f;
    }
}
