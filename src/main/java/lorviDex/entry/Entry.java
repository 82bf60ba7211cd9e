package lorviDex.entry;

import lorviDex.data.DataAdapter;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * A processing unit seen through its name alone: it has no bands and no float parameters, and
 * shows the name under the "name" key.
 */
public final class Entry extends EqProperties {

    public Entry(String name) {
        addNamedProperty("name", DataAdapter.named(name));
    }

    @Override
    public SectionLib[] getBands() {
        // A new empty array on every call, so callers have no bands to iterate.
        return new SectionLib[0];
    }

    @Override
    public List<Property<Float>> getBindings() {
        // A new empty list on every call, so a caller may add to it.
        return new ArrayList<>();
    }
}
