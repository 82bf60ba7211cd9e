package lorviDex.nodes2;

import lorviDex.commands.CommandSet;
import lorviDex.direct.ChainUtil;
import lorviDex.screen.PageView;
import lorviDex.document.Document2;
import lorviDex.dynamics.BypassInsert;
import lorviDex.dynamics.CompressorView;
import lorviDex.dynamics.GateView;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.LayoutFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.layout2.BasePanel;
import lorviDex.widget.ViewBase;
import lorviDex.layouts.RoutingItemLayout;
import lorviDex.tabs.TabItem;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.list.Item;
import lorviDex.page.PageContext;
import lorviDex.choice.ChoiceOption;
import lorviDex.taps.ConfigurableTap;
import lorviDex.session.SessionModel;
import lorviDex.tapviews.BusReceiveTap;
import lorviDex.tapviews.BusSendTap;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * Node factory for this console, supplying menus, gate, compressor, tap, bypass, attacher, layout
 * and routing components.
 */
public class ConsoleModuleFactory extends NodeFactory {

    /**
     * Constructs a new ConsoleModuleFactory.
     *
     * @param device the page context the chain provider is created for.
     * @param cmds   the command set required for the pages loaded by this provider.
     */
    public ConsoleModuleFactory(PageContext device, CommandSet cmds) {
        // Builds a chain provider from the page context.
        super(new ChainUtil(device), cmds);
    }

    /**
     * Constructs a new ConsoleModuleFactory with the specified chain provider.
     *
     * @param manager the chain provider used by this factory.
     * @param cmds    the command set required for the pages loaded by this provider.
     */
    public ConsoleModuleFactory(PageView manager, CommandSet cmds) {
        super(manager, cmds);
    }

    /**
     * Returns a new main menu.
     */
    @Override
    public BaseMenu createChannelView(Context console) {
        return new MenuBuilder(console);
    }

    @Override
    public TabItem[] getExtraItems() {
        // Extra setup links as page id, label and key; a new array is returned on each call.
        return new TabItem[]
                {
                        new TabItem(75, "General", "consoleSetup"),
                        new TabItem(126, "Headamps", "hasetup"),
                        new TabItem(65, "Monitor", "monitor"),
                        new TabItem(73, "Talkback", "tb"),
                        new TabItem(61, "Sig Gen", "osc")
                };
    }

    /**
     * Creates a new gate module.
     *
     * @param axis     the channel information for the requested module.
     * @param gateType the gate type; 0 creates the gate view entry.
     * @return the created gate chain node.
     */
    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> axis, int gateType) {
        // Nonzero gate types create a chain node; kind 1 channels get a "ducker" node, all others
        // a "gate" node.
        if (gateType != 0) {
            if (axis.index == 1)
                return this.createGateNode(gateType, "ducker", ChoiceOption.of("", 1));
            return this.createGateNode(gateType, "gate", ChoiceOption.of("", 0));
        }
        /* Create the gate view entry. */
        return new Item(null) {
            @Override
            public final Widget createWidget(Context console) {
                return new GateView(console, axis);
            }
        };
    }

    /**
     * Creates a new compressor module.
     *
     * @param axis           the channel information for the requested module.
     * @param compressorType the compressor type; 0 creates the compressor view entry.
     * @return the created compressor chain node.
     */
    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> axis, int compressorType) {
        // Nonzero compressor types are left to the super implementation; only type 0 gets the view
        // entry.
        if (compressorType != 0)
            return super.createCompressor(axis, compressorType);

        /* Create the compressor view entry. */
        return new Item(null) {
            @Override
            public final Widget createWidget(Context console) {
                return new CompressorView(console, axis);
            }
        };
    }

    /**
     * Creates a send tap.
     *
     * @param sendTapType 1 switches the mode of the created tap.
     * @param byPass      passed to the created tap.
     * @return the created send tap.
     */
    @Override
    public final SessionModel createSend(
            Context console, boolean byPass, int sendTapType) {
        ConfigurableTap sendTap = new BusSendTap(console, byPass);
        // Only type 1 switches the mode; other types keep the default mode.
        if (sendTapType == 1)
            sendTap.switchMode();
        return sendTap;
    }

    /**
     * Creates a receive tap.
     *
     * @param byPass passed to the created tap.
     * @return the created receive tap.
     */
    @Override
    public final SessionModel createReceive(
            Context console, boolean byPass, int receiveTapType) {
        // The receive tap type is ignored; every receive tap is built the same way.
        SessionModel receiveTap = new BusReceiveTap(console, byPass);
        return receiveTap;
    }

    /**
     * Returns a new bypass insert control.
     */
    @Override
    public ViewBase createBypass(Context console) {
        return new BypassInsert(console);
    }

    /**
     * Returns a new attacher which links UI components with the routing page.
     *
     * @return new instance.
     */
    @Override
    public Attacher createAttacher() {
        // Each call returns a new attacher that opens the routing page.
        return new ParameterUpdater();
    }

    /**
     * Returns a new layout factory to create layouts for chain modules.
     *
     * @return new instance.
     */
    @Override
    public LayoutFactory createLayoutFactory() {
        return new LayoutCreator();
    }

    /**
     * Returns the routing item layout.
     */
    @Override
    public lorviDex.layout.LayoutFactory createRouter(Context console) {
        return new RoutingItemLayout(console);
    }
}
