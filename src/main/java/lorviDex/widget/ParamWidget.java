package lorviDex.widget;

import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * A header entry that shows a parameter's value: through the given value type, or the
 * parameter's own when it is null, followed by the suffix.
 */
public final class ParamWidget extends Widget {
    public final Property<?> param;
    public final Choices format;
    public final String suffix;

    /**
     * No values are checked here; the header view reads these fields when it draws the entry.
     */
    public ParamWidget(Property<?> param, Choices format, String suffix) {
        this.param = param;
        this.format = format;
        this.suffix = suffix;
    }
}
