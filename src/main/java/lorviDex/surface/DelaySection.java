/*
 * Delay section stored under "delay" with no tag. Store uses the Collector and load uses
 * applyPresetData, and both go through this filter, which keeps writable nodes except those of
 * kind 16.
 */
package lorviDex.surface;

import lorviDex.datamodel.Node2;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;

/**
 * Delay section for channel presets.
 * <p>
 * Stores writable properties except those of kind 16.
 */
final class DelaySection extends Section {

    DelaySection(PresetBase s) {
        super(s, "delay", null);
    }

    @Override
    public final SearchFilter<Node2> createFilter(String tag) {
        final SearchFilter<Node2> f = super.createFilter(tag);
        f.setPredicate((t, n) -> {
            if (!n.isWritable())
                return false;
            if (n.kind() == 16)
                return false;
            return true;
        });
        return f;
    }
}
