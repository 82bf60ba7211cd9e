/*
 * An EqPlugin built on a new ViDevice, whose createDriver returns a CueAwareFactory, so the pages
 * it drives get those factory overrides.
 */
package lorviDex.preset.view;

import lorviDex.eqplugin.EqPlugin;
import lorviDex.page.PageContext;
import lorviDex.preset.cue.CueAwareFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.vi.ViDevice;

public final class ViewFactory extends EqPlugin {
    public ViewFactory() {
        super(new ViDevice());
    }

    @Override
    public final NodeFactory createDriver(PageContext pageContext) {
        return new CueAwareFactory(pageContext);
    }
}
