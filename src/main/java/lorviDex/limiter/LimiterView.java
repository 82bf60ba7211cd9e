package lorviDex.limiter;

import lorviDex.channel6.Params;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * A limiter seen through its model selector alone: it has no bands and no float parameters, and
 * shows the selector under the model key.
 */
public final class LimiterView extends EqProperties {

    public LimiterView(Property<Integer> model) {
        // The model selector is the only property. It is registered under Params.model.
        addTypedProperty(Params.model, model);
    }

    @Override
    public SectionLib[] getBands() {
        // This returns a new empty array on every call, since the view has no bands.
        return new SectionLib[0];
    }

    @Override
    public List<Property<Float>> getBindings() {
        // This returns a new empty list on every call, so a caller that adds to it changes nothing
        // here.
        return new ArrayList<>();
    }
}
