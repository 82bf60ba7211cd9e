/*
 * Builds a row of small status indicators for a channel strip, one group for each bit set in a
 * stored mask. The mask is read from the settings store at construction, and the menu exposes one
 * boolean option per bit. createRenderer turns the set bits into widgets plus matching binders in
 * a fixed order. The outer renderer forwards apply to every binder, and each binder attaches its
 * widget to the channel's phantom power, effect slot, gate, EQ or compressor state, hiding the
 * widget when the channel lacks that part.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.widget3.StateController;
import lorviDex.holder.SourceBinding;
import lorviDex.effects.EffectSlot;
import lorviDex.pad.IndicatorWidget;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.DataListener;
import lorviDex.settings.FlagBinding;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;
import lorviDex.views.ItemsRow;

import java.util.ArrayList;
import java.util.List;

public final class ItemsFactory extends ItemFactory<ItemsRow> {

    // Bit mask: 1 = +48V, 2 = effects, 4 = gate, 8 = EQ, 16 = compressor
    private int flags;

    public ItemsFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.itemsWidth / Dimensions.scale;
        // Flags must be loaded here, before any renderer is built, because createRenderer reads
        // the field and not the store.
        loadSettings();
    }
    @Override public final boolean shouldRebuild() {
        return true;
    }

    @Override public final void loadSettings() {
        // The default 1|4|8|16 is 29: +48V, gate, EQ and compressor on, effects off.
        flags = settings.store.getInt("items", 1|4|8|16);
        // On an empty store the default is written back, so the menu's flag bindings read the same
        // value the renderer used.
        if (settings.store.values.isEmpty())
            settings.store.putInt("items", flags);
    }
    /**
     * Appends an Items group to the inherited menu. Each option toggles one bit of the same items
     * key, and bits 1, 2, 4, 8 and 16 match the checks in createRenderer. The Filter option drives
     * bit 2, which createRenderer uses for the effect indicators.
     */
    @Override public final ItemList buildMenu() {
        final ItemList menu = super.buildMenu();
        final MenuBuilder group = new MenuBuilder("Items");
        final OptionFactory<Boolean> phantom = OptionFactory.ofBoolean("+48V");
        phantom.provider = new FlagBinding("items", settings.store, 1);
        group.add(phantom);
        final OptionFactory<Boolean> filter = OptionFactory.ofBoolean("Filter");
        filter.provider = new FlagBinding("items", settings.store, 2);
        group.add(filter);
        final OptionFactory<Boolean> gate = OptionFactory.ofBoolean("Gate");
        gate.provider = new FlagBinding("items", settings.store, 4);
        group.add(gate);
        final OptionFactory<Boolean> eq = OptionFactory.ofBoolean("EQ");
        eq.provider = new FlagBinding("items", settings.store, 8);
        group.add(eq);
        final OptionFactory<Boolean> comp = OptionFactory.ofBoolean("Comp");
        comp.provider = new FlagBinding("items", settings.store, 16);
        group.add(comp);
        menu.add(group);
        return menu;
    }

    @Override
    public final ItemRenderer<ItemsRow> createRenderer(final Context context,
                                               final SettingsView view, final ConsoleBase<?> console, final StateController controller) {
        // Raw list because it mixes TriggerChannel and IndicatorWidget widgets; the order of adds sets
        // the order on screen.
        final List widgets = new ArrayList<>();
        // Parallel to widgets: each widget added is followed by its binder, so the order of
        // applies matches the order on screen.
        final ArrayList<ItemRenderer<?>> children = new ArrayList<>();
        // Example: flags 29 yields the widgets +48, G, EQ and C, with TriggerBinder, GateBinder,
        // EqBinder and CompBinder in that order.
        if ((flags & 1) != 0) {
            final TriggerChannel defaultTrigger = new TriggerChannel(context);
            widgets.add(defaultTrigger);
            children.add(new TriggerBinder(defaultTrigger, this));
        }
        if ((flags & 2) != 0) {
            // The number and labels of effect indicators come from the first console channel; a
            // channel with fewer slots hides the surplus in IndexedBinder.
            final EffectSlot[] slots = console.channels[0].getEffects();
            for (int i = 0; i < slots.length; i++) {
                final IndicatorWidget trigger = new IndicatorWidget(context,
                                slots[i].getLabel());
                widgets.add(trigger);
                // Slot position i is fixed here; the binder ignores the index passed to apply.
                children.add(new IndexedBinder(trigger, this, i));
            }
        }
        if ((flags & 4) != 0) {
            final IndicatorWidget gate = new IndicatorWidget(context, "G");
            widgets.add(gate);
            children.add(new GateBinder(gate, this));
        }
        if ((flags & 8) != 0) {
            final IndicatorWidget eq = new IndicatorWidget(context, "EQ");
            widgets.add(eq);
            children.add(new EqBinder(eq, this));
        }
        if ((flags & 16) != 0) {
            final IndicatorWidget compressor = new IndicatorWidget(context, "C");
            widgets.add(compressor);
            children.add(new CompBinder(compressor, this));
        }
        final ItemsRow container = new ItemsRow(context, widgets);
        return new ItemsRenderer(container, this, children);
    }

    static final class ItemsRenderer extends ItemRenderer<ItemsRow> {

        /**
         * Held in creation order, one per widget in the row.
         */
        private final List<ItemRenderer<?>> children;

        public ItemsRenderer(final ItemsRow view, final ItemsFactory factory,
                             final ArrayList<ItemRenderer<?>> children) {
            super(view, factory);
            this.children = children;
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // Each binder gets the same channel, target, index and console, and decides on its own
            // whether to hide its widget.
            for(final ItemRenderer<?> child : children)
                child.apply(channel, node, index, console);
        }
    }

    static final class IndexedBinder extends ItemRenderer<IndicatorWidget> {

        private final int index;

        public IndexedBinder(final IndicatorWidget view, final ItemsFactory factory,
                             final int index) {
            super(view, factory);
            this.index = index;
        }
        /**
         * Uses the stored slot position, not the apply argument. Example: with three indicators
         * built from channel 0, a channel with two slots hides the indicator at position 2.
         */
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final EffectSlot[] slots = channel.getEffects();
            if (this.index >= slots.length)  {
                view.setVisible(false);
                return;
            }
            ((IndicatorWidget)view).addListener(
                    slots[this.index].getValue());
        }
    }
    static final class CompBinder extends ItemRenderer<IndicatorWidget> {
        public CompBinder(final IndicatorWidget view, final ItemsFactory factory) {
            super(view, factory);
        }

        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // A channel without dynamics hides the compressor indicator; otherwise the indicator
            // follows the dynamics enabled property.
            if (channel.dynamics == null) {
                view.setVisible(false);
                return;
            }
            ((IndicatorWidget)view).addListener(channel.dynamics.getEnabled());
        }
    }
    static final class EqBinder extends ItemRenderer<IndicatorWidget> {
        public EqBinder(final IndicatorWidget view, final ItemsFactory factory) {
            super(view, factory);
        }

        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // Same pattern for the first EQ: hidden when eq1 is absent, otherwise the indicator
            // follows its enabled property.
            if (channel.eq1 == null) {
                view.setVisible(false);
                return;
            }

            ((IndicatorWidget)view).addListener(channel.eq1.getEnabled());
        }
    }
    static final class GateBinder extends ItemRenderer<IndicatorWidget> {
        public GateBinder(final IndicatorWidget view, final ItemsFactory factory) {
            super(view, factory);
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // Follows the gate's enabled property, and is hidden when the channel has no gate.
            if (channel.gate == null) {
                view.setVisible(false);
                return;
            }

            ((IndicatorWidget)view).addListener(channel.gate.getEnabled());
        }
    }
    static final class TriggerBinder extends ItemRenderer<TriggerChannel> {
        public TriggerBinder(final TriggerChannel view,
                             final ItemsFactory factory) {
            super(view, factory);
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // The binding for send target 0 feeds PreampSettings, which carry the phantom flag, to
            // the widget's listener.
            final SourceBinding source = console.createSendTarget(channel,0);
            // Detaching from the previous binding first keeps a reused widget from reacting to the
            // channel it was last applied to.
            if (view.source != null) view.source.removeListener(view.listener);
            view.source = source;
            if (source != null) {
                source.addListener(view.listener);
                // Pushes the current holder once by hand, so the indicator shows the present state
                // without waiting for a change.
                view.listener.dataChanged(source.currentHolder(), view);
            } else view.setVisible(false);
        }
    }

    /**
     * Indicator labelled +48 in red that tracks a channel's phantom flag through a source binding,
     * which it keeps so it can detach later.
     */
    static final class TriggerChannel extends IndicatorWidget {
        private SourceBinding source;
        public TriggerChannel(final Context context) {
            super(context, "+48", "red");
        }

        @Override
        public final void dispose() {
            // Removes its listener from the binding before the inherited teardown, so the binding
            // no longer holds this widget's listener.
            if (source != null) source.removeListener(listener);
            super.dispose();
        }
        private final DataListener<PreampSettings> listener = (state, sender) -> {
            // Null settings hide the indicator; otherwise the inherited dispose runs before the
            // widget starts following the new phantom property.
            if(state == null) setVisible(false);
            else {
                super.dispose();
                addListener(state.phantom);
            }
        };
    }
}
