/*
 * Preset section named routing with no config name, whose search filter admits only visible nodes
 * other than kind 14.
 */
package lorviDex.surface;

import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;
import lorviDex.datamodel.Node2;

final class RoutingHandler extends Section {
    RoutingHandler(PresetBase preset) {
        super(preset, "routing", null);
    }

    @Override
    protected final SearchFilter<Node2> createFilter(String name) {
        SearchFilter<Node2> filter;
        (filter = super.createFilter(name)).setPredicate((path, node) -> {
            if (node.isVisible() && node.kind() != 14) {
                return true;
            }
            return false;
        });
        return filter;
    }
}
