/*
 * Node factory for the setup kit, built on a SourceWrapper over the page context and a
 * FollowModeNames instance. It overrides the inherited creators to return the SetupSchema menu and
 * a CountingPresenter for every receive. It also supplies BypassView, no attacher, and a layout
 * factory that yields no layouts. For gate and compressor choices, only index 0 gets a custom
 * item; all other indexes use NodeFactory's items.
 */
package lorviDex.setup3;

import lorviDex.setupviews.BypassView;
import lorviDex.setupviews.ChoiceItemView;
import lorviDex.setupviews.ChoiceItemWidget;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.Document2;
import lorviDex.follow.FollowModeNames;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.presenter.CountingPresenter;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.LayoutFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.source.SourceWrapper;
import lorviDex.widget.ViewBase;
import lorviDex.page.PageContext;
import lorviDex.session.SessionModel;

public final class SetupViewFactory extends NodeFactory {

    public SetupViewFactory(PageContext context) {
        super(new SourceWrapper(context), new FollowModeNames());
    }

    @Override
    public final BaseMenu createChannelView(Context context) {
        return new SetupSchema(context);
    }

    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> choice, int index) {
        // Only index 0 is replaced; any other index gets the inherited gate item.
        switch (index) {
            case 0:
                // The item passes null to Item's constructor and builds its widget in
                // createWidget, capturing the given choice.
                return new Item<BasePanel<Document2>>(null) {
                    @Override
                    public final Widget createWidget(Context context) {
                        return new ChoiceItemWidget(context, choice);
                    }
                };
            default:
                return super.createGate(choice, index);
        }
    }

    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> choice, int index) {
        // Same pattern as createGate, but index 0 builds a ChoiceItemView rather than a
        // ChoiceItemWidget.
        switch (index) {
            case 0:
                return new Item<BasePanel<Document2>>(null) {
                    @Override
                    public final Widget createWidget(Context context) {
                        return new ChoiceItemView(context, choice);
                    }
                };
            default:
                return super.createCompressor(choice, index);
        }
    }

    @Override
    public final SessionModel createReceive(Context context, boolean readonly, int index) {
        // The index is ignored: each receive slot gets its own CountingPresenter.
        return new CountingPresenter(context, readonly);
    }

    @Override
    public final ViewBase createBypass(Context context) {
        return new BypassView(context);
    }

    @Override
    public final Attacher createAttacher() {
        // No attacher is provided for this kit.
        return null;
    }

    @Override
    public final LayoutFactory createLayoutFactory() {
        // A new provider is made per call; it returns null for every layout request.
        return new NullLayoutProvider();
    }
}
