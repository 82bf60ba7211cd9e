/*
 * Driver factory for channel strips that wires the de-esser into the node framework. Its page view
 * is a DeEsserBlockFactory, its menu is SourceTypeList, and its bypass view is GainReducerChain.
 * It inserts a "DeEss" entry into the inherited menu items. For filter 0 it swaps in its own gate
 * and compressor panels, and any other filter falls back to inherited factory methods. No attacher
 * is supplied.
 */
package lorviDex.factory4;

import lorviDex.views.ViewMode;
import lorviDex.channels.OptionChannel;
import lorviDex.automix2.UtilityNode;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.deesser.DeEsserBlockFactory;
import lorviDex.document.Document2;
import lorviDex.gate.GainReducerChain;
import lorviDex.gate.GateChannel;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.sources.SourceTypeList;
import lorviDex.widget.ViewBase;
import lorviDex.page.PageContext;

import java.util.List;

public final class ChannelStripFactory extends NodeFactory {

    public ChannelStripFactory(PageContext page, CommandSet settings) {
        // Activity ids opened from this factory's menus are resolved by DeEsserBlockFactory before
        // falling back to PageView.
        super(new DeEsserBlockFactory(page), settings);
    }

    @Override
    public final BaseMenu createChannelView(Context ctx) {
        return new SourceTypeList(ctx);
    }

    @Override
    public final List<ViewMode> getMenuItems() {
        List<ViewMode> pages;

        pages = super.getMenuItems();
        // Only offered when the console exposes a de-esser.
        pages.add(5, new ViewMode(101, 8, "DeEss", (is) -> { return is.properties.findChild("peq.deesser") != null; }) {
            @Override
            public final UtilityNode createNode(Context ctx) { return null; }
        });
        return pages;
    }

    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> choice, int filter) {
        // A nonzero filter builds a node from the "gate" key with an empty choice at index 0,
        // ignoring the given choice.
        if (filter != 0)
            return createGateNode(filter, "gate", ChoiceOption.of("", 0));
        // Filter 0 gives an OptionChannel that is built from the caller's choice each time create
        // is called.
        return new Item(null) { @Override public final Widget create(Context ctx) {
            return new OptionChannel(ctx, choice);
        } };
    }

    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> choice, int filter) {
        // Filter 0 gives a GateChannel, which is a BandProcessor with an added gate control.
        if (filter != 0) return super.createCompressor(choice, filter);
        return new Item(null) { @Override public final Widget create(Context ctx) {
            return new GateChannel(ctx, choice);
        } };
    }

    @Override
    public final ViewBase createBypass(Context ctx) {
        return new GainReducerChain(ctx);
    }

    @Override
    public final Attacher createAttacher() { return null; }

}
