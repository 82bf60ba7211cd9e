package lorviDex.patch;

import lorviDex.binding7.TableModel;
import lorviDex.browser.Browser;
import lorviDex.browsers.DefaultBrowser;
import lorviDex.channel5.Channel;
import lorviDex.channelviews.ChannelView;
import lorviDex.wingdevice.WingDevice;
import lorviDex.context.ChannelController;
import lorviDex.controls.Controller;
import lorviDex.editor.EditorBase;
import lorviDex.extensions.Extension;
import lorviDex.iorouting.IoRouting;
import lorviDex.iorouting.SignalGeneratorManager;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.Refresher;
import lorviDex.layout.Navigator;
import lorviDex.meters.MeterView;
import lorviDex.meterviews.DefaultMeterView;
import lorviDex.mixer.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixers.PatchMixer;
import lorviDex.modules.Module;
import lorviDex.navigation.PatchNavigator;
import lorviDex.panels.Panel;
import lorviDex.patchchannels.PatchChannelView;
import lorviDex.patching.PatchRouter;
import lorviDex.patching.PatchSignalView;
import lorviDex.patchmodel.PatchModel;
import lorviDex.patchmodel.PatchTree;
import lorviDex.patchstrips.PatchStrip;
import lorviDex.patchviews.PatchRoutingView;
import lorviDex.ports.Port;
import lorviDex.preamps.PortPreamp;
import lorviDex.datamodel.RootNode;
import lorviDex.routing4.RoutingBase;
import lorviDex.signals.SignalView;
import lorviDex.sources.RoutingSource;
import lorviDex.strips.Strip;
import lorviDex.tree.ModelTree;
import lorviDex.app.Context;
import lorviDex.util.Pair;
import lorviDex.views.RoutingView;

import java.util.ArrayList;
import java.util.List;

public class PatchEditor extends EditorBase {
    private RoutingBase viewRenderer;
    private SignalGeneratorManager overlay;

    public PatchEditor(Module x) {
        super(x);
    }

    @Override
    public final Panel[] getPanels() {
        return new Panel[] { overlay };
    }

    @Override
    public final void install(ModelTree tree, Context context) {
        // The router goes into the service registry; subclasses look it up from there after
        // initialize.
        services.register(new PatchRouter(tree, this));
    }

    @Override
    public ModelTree<?> createTree() {
        return new PatchTree((WingDevice) model);
    }

    @Override
    public final void setupTree(ModelTree tree) {
        PatchModel model = (PatchModel) tree.getModel();
        // The renderer has to exist before connect and before getRenderer is called, so setupTree
        // must run first.
        this.viewRenderer = new IoRouting(model, console, this);

        connect(model, this.viewRenderer);
        this.overlay = new SignalGeneratorManager(tree, model, console, this);
    }

    @Override
    public final Controller createController(RootNode root) {
        return new ChannelController(this, root);
    }

    @Override
    public final RoutingView createRoutingView(RoutingSource routing) {
        return new PatchRoutingView(routing);
    }

    @Override
    public final Strip createStrip(Channel channel, int index) {
        return new PatchStrip(this, channel, index);
    }

    @Override
    public final TableModel getRenderer() {
        return this.viewRenderer;
    }

    @Override
    public final Refresher createLayout() {
        // This layout shows exactly two entries, (0, 0) and (3, 0).
        RefreshList layout; (layout = new RefreshList(model)).add(Refresher.Entry.of(0, 0));
        layout.add(Refresher.Entry.of(3, 0));

        return layout;
    }

    @Override
    public final SignalView createSignalView() {
        // PatchTree is looked up in the services rather than built here, so these views share the
        // registered tree.
        PatchTree model = services.lookup(PatchTree.class);

        return new PatchSignalView(model, this);
    }

    @Override
    public Browser createBrowser() {
        return new DefaultBrowser(this);
    }

    @Override
    public ChannelView<?> createChannelView() {
        return new PatchChannelView(this);
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createPreamps() {
        PatchTree model = services.lookup(PatchTree.class);
        List<PreampSettings> headamp = new ArrayList<>();
        List<lorviDex.holder.Pair> ranges = new ArrayList<>();

        // Each range gives a count beside its id: 64 for id 0, 32 each for ids 5 and 6, and 128
        // each for ids 2 to 4.
        ranges.add(new lorviDex.holder.Pair(0, 64));
        ranges.add(new lorviDex.holder.Pair(5, 32));
        ranges.add(new lorviDex.holder.Pair(6, 32));

        ranges.add(new lorviDex.holder.Pair(2, 128));
        ranges.add(new lorviDex.holder.Pair(3, 128));
        ranges.add(new lorviDex.holder.Pair(4, 128));

        // Preamps are appended in a fixed order of 64 inputs, then 64 outputs, then 3 port types
        // of 128 each, giving 512 entries in all; anything indexing into this list relies on that
        // order.
        for (int i = 0; i < 64; i++) {
            Port source = model.getInput(i);
            headamp.add(new PortPreamp(source, this.console, this.network, this.session));
        }
        for (int i = 0; i < 64; i++) {
            Port source = model.getOutput(i);
            headamp.add(new PortPreamp(source, this.console, this.network, this.session));
        }

        for (int t = 0; t < 3; t++) {
            for (int i = 0; i < 128; i++) {
                Port source = model.getPort(t, i);
                headamp.add(new PortPreamp(source, this.console, this.network, this.session));
            }
        }

        return new Pair<>(headamp, ranges);
    }

    @Override
    public final MeterView createMeterView() {
        return new DefaultMeterView();
    }

    @Override
    public final Extension createExtension() {
        // This editor provides no extension, so callers receive null.
        return null;
    }

    @Override
    public final int getTypeId() {
        return 28;
    }

    @Override
    public final MixerBase createMixer() {
        return new PatchMixer(this.owner);
    }

    @Override
    public final Navigator createNavigator() {
        final PatchEditor a1 = this;
        PatchTree model = services.lookup(PatchTree.class);

        return new PatchNavigator(a1, model);
    }
}
