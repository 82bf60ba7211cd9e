/*
 * A popup for browsing effect presets and loading them into one FX rack, with factory and user
 * presets merged into one filterable table. buildMenu needs both preset sources. It takes the
 * parameter groups of the rack's module as categories, fills the category list from their keys and
 * wires its selection to selectedIndex. A selection change sets the matcher's category and
 * refilters the list that PresetRowAdapter turns into rows. Clicking a row loads it, or for user
 * presets offers delete, load or overwrite. The toggle row opens a name prompt that saves a new
 * user preset.
 */
package lorviDex.fxlibrary;

import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.rows.AbstractRowModel;
import lorviDex.rows.Row;
import lorviDex.base.Grouper;
import lorviDex.notify.NoticeDispatch;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetBank;
import lorviDex.effects5.PresetSource;
import lorviDex.effects5.SlotFilter;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.StackLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.FilteredList;
import lorviDex.observe.DataListener;
import lorviDex.observe.ListListener;
import lorviDex.observe.ObservableList;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.popup.PopupBuilder;
import lorviDex.util.KeyedGroup;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.toggle.ToggleRow;
import lorviDex.labels.LabelWidget;
import lorviDex.lists.StringList;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class FxLibraryPage extends AbstractPopup implements ItemListener, DataListener, ClickListener
{
    private final PresetSource factoryPresets;
    private final PresetBank userPresets;
    /**
     * Zero-based rack slot, used for the title (shown plus one) and as the target rack of every
     * send.
     */
    private final int rackIndex;
    private final ListView<Row<Effect>> presetList = new TableView<>(context);
    private final ToggleRow newPresetButton = new ToggleRow(context, "new", "New preset");
    private final LabelWidget categoryValue = new LabelWidget(context);
    private final LabelWidget fxValue = new LabelWidget(context);
    private final TextLabel categoryLabel = new TextLabel(context, "Category");
    private final TextLabel fxLabel = new TextLabel(context, "FX");
    private final StringList fieldFilter = new StringList(context);
    /**
     * Set in buildMenu; dataChanged indexes into it with the selected category position.
     */
    private List<KeyedGroup<ParameterInfo>> presetEntries;
    private PresetMatcher presetMatcher;
    private FilteredList<Effect> presetScroll;
    /**
     * Category position chosen in fieldFilter; it starts at 0, matching the first group that
     * buildMenu sets as the initial category.
     */
    private final DataAdapter<Integer> selectedIndex;
    /**
     * Gives buildMenu access to the console through mainFrame.
     */
    protected final Grouper device;

    public FxLibraryPage(Context ctx, int slotID, PresetSource factory, PresetBank user)
    {
        super(ctx);
        factoryPresets = factory;
        userPresets = user;
        device = new Grouper(ctx);
        rackIndex = slotID;
        // Shown one-based: slot 0 gives "FX library - Rack 1".
        setTitle("FX library - Rack "+(slotID+1));
        newPresetButton.listener = this;
        presetList.setHeight(-1);
        // The name column gets weight 0.23 and the two type columns 0.1 each; PresetRowAdapter
        // builds its row strings in this same order.
        presetList.setColumns(new Column[] {new Column("Name", true, 0.23f),
                new Column("FX Type", true, 0.1f), new Column("Type", true, 0.1f)});
        presetList.itemListener = this;
        addWidget(newPresetButton);
        addWidget(fxValue);
        addWidget(categoryValue);
        addWidget(categoryLabel);
        addWidget(fieldFilter);
        addWidget(fxLabel);
        addWidget(presetList);
        selectedIndex = DataAdapter.ofValue(0);
        // dataChanged uses fields that only buildMenu sets, so the index must not change before
        // the menu is built.
        selectedIndex.addListener(this);
    }

    /**
     * layoutContent checks this row's visibility on every call, so the row drops out of the top
     * dock at the next layout.
     */
    public final void disableNewPreset()
    {
        newPresetButton.setVisible(false);
    }

    @Override
    public final void buildMenu()
    {
        // Without both sources the page can neither list nor save presets, so it reports the
        // notice and closes before super.buildMenu is ever reached.
        if(factoryPresets == null || userPresets == null)
        {
            NoticeDispatch.report(context, "Not supported by firmware", 0);
            close();
            return;
        }
        ConsoleBase console = device.mainFrame.console;
        presetMatcher = new PresetMatcher(console.effects, rackIndex);
        // One group per category: each group's key becomes a filter entry, and its items supply
        // the FX type labels shown in the table.
        presetEntries = console.effects.modules[rackIndex].getGroupedPorts();
        for(KeyedGroup<ParameterInfo> group : presetEntries)
            fieldFilter.addValue(group.key);
        fieldFilter.setSelectionHandler(selectedIndex);
        // Starts on the first group, which assumes at least one group exists, and matches
        // selectedIndex's initial 0.
        presetMatcher.category = presetEntries.get(0).key;

        // User presets are wrapped with the user slot count; PresetList places them after all
        // factory presets.
        SlotFilter user = new SlotFilter(userPresets.getPresets(), userPresets.getSlotCount());
        PresetList items = new PresetList(factoryPresets.presetsFor(factoryPresets.getSlotCount()), user);
        // Only presets whose module category equals the current category pass; refilter reapplies
        // this test when the category changes.
        presetScroll = new FilteredList<>(items, presetMatcher);
        PresetRowAdapter model = new PresetRowAdapter(presetEntries);
        model.bindSource(presetScroll);
        presetList.setModel(model);
        // The parent build runs last, once the model is in place.
        super.buildMenu();
    }

    @Override
    public final float scaleWidth(float windowW)
    {
        // Takes 80% of the window width, for example 800 of a 1000-wide window; the height below
        // uses the same share.
        return windowW*0.8f;
    }

    @Override
    public final float scaleHeight(float windowW, float windowH)
    {
        return windowH*0.8f;
    }

    @Override
    public final void layoutContent(float x, float y, float w, float h)
    {
        StackLayout layout = new StackLayout(1);
        LinearPanel categoryGroup = new LinearPanel(categoryLabel, categoryValue, fieldFilter);
        categoryGroup.crossSizeMode = 1;
        DockLayout top = new DockLayout(Metrics.gap);
        // Checked on each layout so that disableNewPreset takes effect.
        if(newPresetButton.isVisible())
            top.setTopChild(newPresetButton);
        top.centerChild = categoryGroup.getLayout();
        // The top section has weight 0.4 against 1 for the preset section.
        layout.addChild(top.getLayout(), 0.4f);
        LinearPanel presetGroup = new LinearPanel(fxLabel, fxValue, presetList);
        presetGroup.crossSizeMode = 1;
        layout.addChild(presetGroup.getLayout(), 1);
        layout.getLayout().setBounds(x, y, w, h);
    }

    @Override
    public final void onClick(int id)
    {
        PopupBuilder popup = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());
        popup.title = "New preset";
        popup.okLabel = "Save";
        popup.addItem(8);
        popup.show(input -> {
            // The entered name is sent for the slot index equal to the user slot count, in this
            // rack.
            userPresets.sendPresetName(rackIndex, userPresets.getSlotCount(), input);
            return true;});
    }

    /**
     * Loads the row's preset into this rack: enabled presets go through the user bank, others
     * through the factory source. A failed send shows a dialog with the exception message, and the
     * page closes either way.
     */
    private void fillMenu(Row<Effect> m)
    {
        Effect preset = m.value;
        PresetSource target = (preset.isEnabled()? userPresets : factoryPresets);
        try
        {
            target.sendPresetAt(preset, rackIndex);
        }
        catch(IOException exc)
        {
            Dialog.create(context, "Failed", "Could not load preset: "+exc.getMessage()).buildMenu();
        }
        close();
    }

    @Override
    public final void onItemClick(int id, Object model)
    {
        Row<Effect> m = (Row<Effect>)model;
        Effect preset = m.value;
        if(preset.isEnabled())
        {
            ListPopup typeMenu = new ListPopup(context);
            typeMenu.setItems(new String[] {"Delete", "Load", "Overwrite"}, index -> {
                if(index == 0)
                {
                    Dialog confirmation = new Dialog(context, "Delete preset "+preset.getLabel()+"?");
                    confirmation.setTitle("Delete preset?");
                    confirmation.addButton("Yes", tmp -> {
                        // Runs only on Yes; No has no handler and just dismisses the dialog.
                        userPresets.sendPresetRemoval(preset);
                    });
                    confirmation.addButton("No", null);
                    confirmation.buildMenu();
                }
                else if(index == 1)
                    fillMenu(m);
                else
                {
                    Dialog confirmation = new Dialog(context, "Overwrite preset "+preset.getLabel()+"?");
                    confirmation.setTitle("Overwrite preset?");
                    confirmation.addButton("Yes", tmp -> {
                        // Overwrite sends the chosen preset together with this rack index through
                        // sendPresetMove.
                        userPresets.sendPresetMove(preset, rackIndex);
                    });
                    confirmation.addButton("No", null);
                    confirmation.buildMenu();
                }
            });
            typeMenu.buildMenu();
        }
        else
            fillMenu(m);
    }

    @Override
    public final void onItemChanged(int id, int field, Object model)
    {
        Row<Effect> m = (Row<Effect>)model;
    }

    @Override
    public final void onItemActivated(int id, Object model)
    {
        // Activation always loads the preset, skipping the menu that user presets get on a click.
        Row<Effect> m = (Row<Effect>)model;
        fillMenu(m);
    }

    @Override
    public final void dataChanged(Object value, Object sender)
    {
        // The value is a position in fieldFilter, which was filled from presetEntries in order, so
        // the same index selects the matching group.
        int index = (Integer)value;
        KeyedGroup<ParameterInfo> g = presetEntries.get(index);
        presetMatcher.category = g.key;
        presetScroll.refilter();
    }

    /**
     * Keeps a preset only when the rack's chain has a module for the preset's variant and that
     * module's category equals the current category; a variant with no module is always rejected.
     */
    static final class PresetMatcher implements FilteredList.Filter
    {
        private final int slot;
        private final EffectChain<?> chain;
        String category;

        PresetMatcher(EffectChain<?> chain, int slot)
        {
            this.slot = slot;
            this.chain = chain;
        }

        @Override
        public final boolean matches(Object item)
        {
            Effect preset = (Effect)item;
            EffectNode node = chain.getModuleAt(slot, preset.getVariant());
            if(node == null)
                return false;
            return node.getCategory().equals(category);
        }
    }

    /**
     * Factory presets followed by user presets in one list, kept in step with the user list by
     * forwarding its removals, replacements and insertions. User index i maps to offset + i here,
     * while insertions are appended at the end.
     */
    static final class PresetList extends lorviDex.observable.ObservableList<Effect> implements ListListener
    {
        // Index where the user presets start, after the factory presets
        int offset;
        private final lorviDex.observable.ObservableList<Effect> slotFilter;

        public PresetList(Iterable<? extends Effect> presets, SlotFilter userSlots)
        {
            for(Effect p : presets)
                super.add(p);
            offset = size();
            slotFilter = userSlots;
            for(Effect p : userSlots)
                super.add(p);
        }

        /**
         * Subscribes to the user list only while this list has listeners: adding the first
         * listener starts the subscription.
         */
        @Override
        public final void addListener(ListListener<Effect> listener)
        {
            if(listeners.isEmpty())
                slotFilter.addListener(this);
            super.addListener(listener);
        }

        @Override
        public final void removeListener(ListListener<Effect> listener)
        {
            // The removal comes first so the emptiness check sees the updated set; removing the
            // last listener ends the subscription.
            super.removeListener(listener);
            if(listeners.isEmpty())
                slotFilter.removeListener(this);
        }

        @Override
        public final void onRemoved(Object member, ObservableList collection, int id, int type)
        {
            Effect preset = (Effect)member;
            // For example, with 30 factory presets, removing user index 2 removes entry 32 here.
            super.remove(offset + id);
        }

        @Override
        public final void onEvent(Object member, lorviDex.observable.ObservableList collection, int type)
        {
            Effect preset = (Effect)member;
        }

        @Override
        public final void onSet(Object oldValue, Object newValue, ObservableList collection, int id, int type)
        {
            Effect before = (Effect)oldValue;
            Effect after = (Effect)newValue;
            super.set(offset + id, after);
        }

        @Override
        public final void onInserted(Object member, ObservableList collection, int id, int type)
        {
            Effect preset = (Effect)member;
            super.add(preset);
        }
    }

    /**
     * Turns each preset into a row of its name, an FX type label and its origin.
     */
    static final class PresetRowAdapter extends AbstractRowModel
    {
        private final List<KeyedGroup<ParameterInfo>> entries;

        public PresetRowAdapter(List<KeyedGroup<ParameterInfo>> groups)
        {
            entries = groups;
        }

        @Override
        public final Row toRow(Object item)
        {
            Effect preset = (Effect)item;
            int variant = preset.getVariant();
            String label = "N/A";
            // Linear search over every group's options for an id equal to the variant. The
            // labelled break leaves both loops at the first match, and "N/A" remains when nothing
            // matches.
            groups:
            for(KeyedGroup<ParameterInfo> group : entries)
                for(ParameterInfo option : group.items)
                    if(option.id == variant)
                    {
                        label = option.getLabel();
                        break groups;
                    }

            // Enabled presets are marked "User", all others with the factory mark.
            return newRow(preset, new String[] {preset.getLabel(), label,
                    (preset.isEnabled()? "User" : "A&H")});
        }
    }
}
