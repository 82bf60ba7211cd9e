/*
 * Main output section stored under "main" with no tag. Its filter keeps writable nodes except
 * those of kind 7, 8, 11 or 12, and applies to both store and load.
 */
package lorviDex.surface;

import lorviDex.datamodel.Node2;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;

/**
 * Main output section for channel presets.
 */
final class MainSection extends Section {

    MainSection(PresetBase s) {
        super(s, "main", null);
    }

    @Override
    public final SearchFilter<Node2> createFilter(String tag) {
        final SearchFilter<Node2> f = super.createFilter(tag);
        f.setPredicate((t, n) -> {
            if (!n.isWritable())
                return false;
            final int kind = n.kind();
            if (kind == 7 || kind == 8 ||
                    kind == 11 || kind == 12)
                return false;
            return true;
        });
        return f;
    }
}
