package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;

/**
 * Panels of strip chain modules: the knobs of the module's parameters stacked in a strip.
 */
public final class StripLayout
{
    /**
     * Only a holder for the nested panels; never instantiated.
     */
    private StripLayout()
    {
    }

    /** The compact strip: the knobs in one column with no space between them. */
    public static class Compact extends EffectLayout
    {
        public Compact(Context context)
        {
            super(context);
        }

        @Override
        protected boolean showsParameterControls()
        {
            return true;
        }

        @Override
        public void buildLayout(FlexLayout root)
        {
            // Clears root's spacing before any knob is added, so the knobs sit flush against each
            // other.
            root.clearSpacing();
            for (BodyWidget control : getParameterControls())
                root.add(control);
        }
    }
}
