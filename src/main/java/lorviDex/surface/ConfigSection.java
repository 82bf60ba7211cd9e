/*
 * Configuration section stored under "cfg". Its filter decides which properties both store and
 * load touch.
 */
package lorviDex.surface;

import lorviDex.datamodel.Node2;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;

/**
 * Channel configuration section.
 * <p>
 * Outside "link", skips non-writable properties and those of kind 2 or 9.
 */
final class ConfigSection extends Section {

    ConfigSection(PresetBase parent) {
        super(parent, "cfg", null);
    }

    @Override
    public final SearchFilter<Node2> createFilter(String tag) {
        final SearchFilter<Node2> f = super.createFilter(tag);
        f.setPredicate((t, n) -> {
            int kind = n.kind();
            // The test uses the predicate's own tag t. Under "link" a non-writable node of kind 2
            // passes; under any other tag it is dropped.
            if (!t.equals("link")) {
                if (!n.isWritable() || (kind == 2 || kind == 9)) {
                    return false;
                }
            }
            return true;
        });
        return f;
    }
}
