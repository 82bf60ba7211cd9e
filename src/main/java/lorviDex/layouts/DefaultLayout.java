/*
 * Supplies the views a page asks its NodeFactory for: a scene panel for bypass, a menu with an
 * optional Scenes entry, channel sends, gates, compressors and a layout factory for effects. Gates
 * use the inherited builder only for side index 0 or Integer.MIN_VALUE. Compressors use the
 * inherited builder for every style except 0.
 */
package lorviDex.layouts;

import lorviDex.screen.PageView;
import lorviDex.document.Document2;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.choice.ChoiceOption;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.rta.RtaFollowType;
import lorviDex.age.ScenePanel;
import lorviDex.age.SignalScene;
import lorviDex.sends.ChannelSend;
import lorviDex.sends.SendView;
import lorviDex.app.Context;
import lorviDex.widget.ViewBase;
import lorviDex.widgets.Widget;

public final class DefaultLayout extends NodeFactory
{

    public DefaultLayout(PageView adapter)
    {
        // Each instance is given a new RtaFollowType.
        super ( adapter, new RtaFollowType () );
    }

    @Override
    public final ViewBase createBypass(Context context)
    {
        return new ScenePanel(context);
    }

    @Override
    public final Attacher createAttacher()
    {
        // Returns null, so callers get no attacher from this factory.
        return null;
    }

    @Override
    public final BaseMenu createChannelView(Context context)
    {
        return new ScenesLayout(context);
    }

    @Override
    public final SendView createSend(Context context, boolean anInput, int style)
    {
        ChannelSend model = new ChannelSend ( context, anInput );
        // Style 1 makes the send compact; any other style keeps the default form.
        if (style == 1)
            model.setCompact ();

        return model;
    }

    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> side, int style)
    {
        Item root;
        // Side index 0 or Integer.MIN_VALUE uses the inherited gate; any other index, such as 1,
        // gets a node named duck built through createGateNode.
        if (side.index != 0 && side.index != Integer.MIN_VALUE)
            root = createGateNode(style, "duck", ChoiceOption.of("", 1));
        else
            root = super.createGate(side, style);
        return root;
    }

    @Override
    public final Item<BasePanel<Document2>> createCompressor(final ChoiceOption<String> side, final int style)
    {
        // Style 0 returns an item whose widget is a SignalScene for the given side; side is final
        // so the anonymous class can capture it.
        if (style == 0)
        {
            return new Item<BasePanel<Document2>>(null) {
                @Override
                public final Widget createWidget(Context context)
                {
                    return new SignalScene(context, side);
                }
            };

        }
        return super.createCompressor(side, style);
    }

    @Override
    public final lorviDex.routing3.LayoutFactory createLayoutFactory()
    {
        // A new LayoutFactory is made on each call.
        return new LayoutFactory();
    }

}
