/*
 * Specialises ProcessorFactory for one page context by overriding its factory methods to return
 * fixed classes. These include CueFolderLayout as the channel view, CueLayoutProvider as the
 * layout factory and LimitThresholdHandler for each receive. ViewFactory returns one of these from
 * createDriver.
 */
package lorviDex.preset.cue;

import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.dynamics2.BusConfigEffect;
import lorviDex.dynamics2.ChannelStripEffect;
import lorviDex.dynamics2.LimiterEffect;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.page.PageContext;
import lorviDex.preset.limit.LimitThresholdHandler;
import lorviDex.processing.ProcessorFactory;
import lorviDex.routing3.LayoutFactory;
import lorviDex.session.SessionModel;
import lorviDex.widgets.Widget;
import lorviDex.widget.ViewBase;

public final class CueAwareFactory extends ProcessorFactory {

    public CueAwareFactory(PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public final ViewBase createBypass(Context context) {
        return new BusConfigEffect(context);
    }

    @Override
    public final SessionModel createReceive(Context context, boolean enabled, int i) {
        // The int argument is ignored, so every index gets the same kind of handler.
        return new LimitThresholdHandler(context, enabled);
    }

    @Override
    public final BaseMenu createChannelView(Context context) {
        return new CueFolderLayout(context);
    }

    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> choiceOption, int i) {
        // Only index 0 is replaced, by an item whose widget is a LimiterEffect bound to the given
        // choice option. Any other index keeps the superclass result.
        switch (i) {
            case 0:
                return new Item<BasePanel<Document2>>(null) {
                    @Override
                    public final Widget createWidget(Context context) {
                        return new LimiterEffect(context, choiceOption);
                    }
                };
            default:
                return super.createCompressor(choiceOption, i);
        }
    }

    @Override
    public final LayoutFactory createLayoutFactory() {
        return new CueLayoutProvider();
    }

    /**
     * Returns a ChannelStripEffect, typed as the lorviDex.layout LayoutFactory rather than the
     * routing3 one used by createLayoutFactory.
     */
    @Override
    public final lorviDex.layout.LayoutFactory createRouter(Context context) {
        return new ChannelStripEffect(context);
    }
}
