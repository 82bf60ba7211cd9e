/*
 * A scene list screen for mix presets with three fixed entries: Levels, Bus EQ and Bus Dyn. The
 * constructor chooses which property supplies the row index. With useNodeIndex it uses the root
 * module's linked property directly and hides the target selector. Otherwise it takes that
 * property's current value into a separate property and lets the user pick the target from the
 * selected channel plus the enabled buses. The chosen property is stored in slot.rowIndex, which
 * getRegistry and applyData read together with scopeState to save or load sends.
 */
package lorviDex.items;

import java.util.ArrayList;
import java.util.List;

public final class MixPresetScreen extends SceneListBase {
    private final lorviDex.mixselect.MixPresetSelector mixPreset =
            new lorviDex.mixselect.MixPresetSelector(game, "Mix preset - Target mix");

    public MixPresetScreen(lorviDex.app.Context context,
                           lorviDex.mixer7.ConsoleBase<?> console,
                           lorviDex.routing.RoutingHost routingHost,
                           MixPresetEntry slot,
                           boolean useNodeIndex) {

        super(context, console, slot);

        lorviDex.app3.MainFrame frame = (lorviDex.app3.MainFrame) routingHost.app.getService2();
        addChild(mixPreset);
        lorviDex.observe.Property<Integer> nodeSel;

        if(useNodeIndex) {
            mixPreset.setVisible(false);
            nodeSel = frame.rootModule.getLinkedProperty();
            // The channel is looked up at the linked property's current value and is used only for
            // the title.
            lorviDex.channel5.Channel c = console.getChannelAt(nodeSel.getValue());
            // With no channel at the selected index the title is left unset.
            if (c != null)
                setTitle("Mix presets " + c);
        } else {
            // Select mix target
            nodeSel = lorviDex.data.DataAdapter.ofValue(frame.rootModule.getLinkedProperty().getValue());
            List<lorviDex.choice.ChoiceOption> items = new ArrayList<>();
            // The selected channel is listed first, with value -1; the enabled buses follow in
            // console order.
            items.add(lorviDex.choice.ChoiceOption.create(console.getSelectedChannel(), -1));
            // Disabled buses are left out, and each bus label is cast to Node2, so a label of
            // another type throws ClassCastException.
            for(lorviDex.choice.ChoiceOption bus : console.cells)
                if (((lorviDex.node.Node2) bus.label).isEnabled())
                    items.add(bus);
            mixPreset.console = console;
            mixPreset.bindSelection(nodeSel, items.toArray(new lorviDex.choice.ChoiceOption[0]));
        }

        // rowIndex stays null until this assignment, so the entry must not save or apply before a
        // screen has been constructed for it.
        slot.rowIndex = nodeSel;
    }

    @Override
    protected final void addExtras(lorviDex.layout8.RowLayout layout) {
        // When useNodeIndex hid the selector, it is left out of the layout entirely.
        if(mixPreset.isVisible())
            layout.addChild(mixPreset);
    }

    @Override
    protected final List<lorviDex.registry.NamedEntry> reload() {
        List<lorviDex.registry.NamedEntry> items = new ArrayList<>();
        items.add(new lorviDex.registry.NamedEntry("Levels", 5));
        items.add(new lorviDex.registry.NamedEntry("Bus EQ", 4));
        items.add(new lorviDex.registry.NamedEntry("Bus Dyn", 3));
        return items;
    }

    public final static class MixPresetEntry extends SceneStore {
        lorviDex.observe.Property<Integer> rowIndex;


        public MixPresetEntry(lorviDex.storage.StorageManager storage, lorviDex.mixer7.ConsoleBase<?> console) throws java.io.IOException {
            super(storage, console);
        }

        @Override
        protected final String getCategory() {
            return "mix";
        }

        @Override
        protected final lorviDex.preset2.PresetProvider getRegistry() {
            lorviDex.surface.MixSection pre = new lorviDex.surface.MixSection(dataType);
            // The sends are saved for the row chosen in the constructor and the current scope, for
            // example row 2 when bus 2 is selected.
            pre.saveSends(rowIndex.getValue(), scopeState.getValue());
            return pre;
        }

        @Override
        public final String getTitle() {
            return "Mix Preset";
        }

        @Override
        protected final void applyData(lorviDex.devson.DevsonObject data, lorviDex.progress.ProgressListener listener) throws lorviDex.preset2.RestoreException {

            lorviDex.surface.MixSection pre = new lorviDex.surface.MixSection(dataType);
            pre.init(data);
            pre.loadSends(rowIndex.getValue(), scopeState.getValue());
        }

        @Override
        protected final void notifyChanged(){}
    }
}
