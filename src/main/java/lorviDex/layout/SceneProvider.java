/*
 * Node factory that sets up the pages of a channel: a main menu with a scenes folder, a fixed list
 * of thirteen view modes, an overview panel, session models chosen by a numeric kind, a signal
 * scene in slot 0 of the gate and compressor lists, and a layout selector for effect curves. Each
 * create method builds a new object per call, and cases not handled here fall back to the base
 * implementations.
 */
package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.Document2;
import lorviDex.list.Item;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.views.ViewMode;
import lorviDex.overview.SceneOverview;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.LayoutFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.rta.RtaFollowType;
import lorviDex.screen.PageView;
import lorviDex.session.MeterSession;
import lorviDex.session.PreviewSession;
import lorviDex.session.SessionModel;
import lorviDex.commands.CommandSet;
import lorviDex.age.SignalScene;
import lorviDex.widgets.Widget;
import lorviDex.util.Lists;
import lorviDex.widget.ViewBase;

import java.util.List;

public final class SceneProvider extends NodeFactory {

    public SceneProvider(PageView page) {
        super(page, new RtaFollowType());
    }

    @Override
    public final BaseMenu createChannelView(final Context context) {
        return new FolderSceneLayout(context);
    }

    @Override
    public final List<ViewMode> getMenuItems() {
        final ViewMode a = ViewMode.overview();
        final ViewMode b = ViewMode.config();
        final ViewMode c = ViewMode.assignment();
        // Four insert views, slots 0 to 3, all labelled INSERT.
        final ViewMode d = ViewMode.insert(0, "INSERT");
        final ViewMode e = ViewMode.insert(1, "INSERT");
        final ViewMode f = ViewMode.insert(2, "INSERT");
        final ViewMode g = ViewMode.insert(3, "INSERT");
        final ViewMode h = ViewMode.gate();
        final ViewMode i = ViewMode.equalizer();
        final ViewMode j = ViewMode.greaterOrEqual();
        final CommandSet settings = this.settings;
        final ViewMode k = ViewMode.dynamic();
        final ViewMode l = ViewMode.sends();
        final ViewMode m = ViewMode.main();
        return Lists.of(new ViewMode[] { a, b, c, d, e, f, g, h, i, j, k, l, m });
    }

    @Override
    public final ViewBase createBypass(final Context context) {
        return new SceneOverview(context);
    }

    @Override
    public final Attacher createAttacher() {
        return null;
    }

    @Override
    public final SessionModel createReceive(final Context context, final boolean b, final int n) {
        SessionModel meterSession;
        // Kind 5 gets a meter session that is started before it is returned, kind 4 gets a preview
        // session marked read-only, kind 2 goes to the base createSend, and any other kind goes to
        // the base createReceive.
        if (n == 2) {
            meterSession = super.createSend(context, b, n);
        } else if (n == 5) {
            meterSession = new MeterSession(context, b);
            ((MeterSession) meterSession).start();
        } else if (n == 4) {
            meterSession = new PreviewSession(context, b);
            ((PreviewSession) meterSession).readOnly = true;
        } else {
            meterSession = super.createReceive(context, b, n);
        }
        return meterSession;
    }

    @Override
    public final Item<BasePanel<Document2>> createGate(final ChoiceOption<String> list, final int n) {
        // Gate slots reuse the compressor choice, so gate slot 0 also shows the signal scene.
        return this.createCompressor(list, n);
    }

    // Index 0 shows the signal scene, other indices use the default
    @Override
    public final Item<BasePanel<Document2>> createCompressor(final ChoiceOption<String> list, final int n) {
        Item<BasePanel<Document2>> item;
        if (n != 0) {
            item = super.createCompressor(list, n);
        } else {
            // The item is built with a null argument and creates a new SignalScene, given the same
            // description option, each time its widget is requested.
            item = new Item<BasePanel<Document2>>(null) {
                @Override
                public final Widget createWidget(final Context context) {
                    return new SignalScene(context, list);
                }
            };
        }
        return item;
    }

    @Override
    public final LayoutFactory createLayoutFactory() {
        return new LayoutSelector();
    }
}
