package lorviDex.preset;

import lorviDex.app.Context;
import lorviDex.css.Stylesheet;
import lorviDex.widgets.Widget;

/**
 * A styled element whose style parameters can be edited: the name of its rule in the stylesheet,
 * the title shown for it, and the preview view it builds from a rule.
 */
public abstract class PresetInfo {
    /** The selector of the element's rule in the stylesheet. */
    public final String styleName;
    /**
     * The display title; styleName, not the title, finds the rule.
     */
    public final String title;

    /**
     * Both values are fixed at construction.
     */
    protected PresetInfo(String styleName, String title) {
        this.styleName = styleName;
        this.title = title;
    }

    /** Builds a preview of the element styled by the rule; null when there is nothing to show. */
    public abstract Widget createView(Context context, Stylesheet.Rule rule);
}
