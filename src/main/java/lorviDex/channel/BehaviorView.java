/*
 * Offers a channel strip's fader behavior and meter options as menus and builds the fader panel
 * that uses them. The values live in the item's store. The menus bind straight to its keys, and
 * refresh copies them into a cached settings object. createRenderer reads the cached settings and
 * falls back to the layout's fader defaults where touch or double tap is -1. Each renderer's
 * update then binds the panel's fader, overlay ticks and meters to the channel it shows.
 */
package lorviDex.channel;

import static lorviDex.choice.ChoiceOption.of;
import static lorviDex.menu.OptionFactory.ofBoolean;
import static lorviDex.menu.OptionFactory.ofChoice;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonException;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.fader.Fader;
import lorviDex.fader.FaderPanel;
import lorviDex.app.Context;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.FaderSettings;
import lorviDex.strip.LayoutItem;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.channel5.Channel;
import lorviDex.levels.Segment;
import lorviDex.scope.ScopeFilter;
import lorviDex.prefs.AppSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;
import lorviDex.strip.StripItem;
import lorviDex.pad.TickPanel;
import lorviDex.util.ArrayUtil;

/**
 * UI options for the fader
 */
public final class BehaviorView extends StripItem<FaderPanel> {

    /**
     * A copy of the store made by refresh. createRenderer reads this copy rather than the store,
     * so it reflects the stored values as of the last refresh.
     */
    private final BehaviorSettings cachedSettings;
    private final FaderSettings defaults;

    public BehaviorView(LayoutItem item, FaderLayout layout) {
        super(item);

        this.cachedSettings = new BehaviorSettings();

        this.defaults = layout.getFaderSettings();

        item.visible = true;

        // A height share of zero or less counts as unset, and the item then gets 0.3.
        if (item.heightP <= 0f) item.heightP = 0.3f; // default

        // Both are set to -1, the menu's Inherit choice, before the eager refresh, so an empty
        // store is seeded with Inherit for both actions.
        cachedSettings.faderTouch = -1;
        cachedSettings.faderDoubleTap = -1;

        refresh(); // eagerly load values
    }

    @Override
    public final void refresh() {
        // The stored values are bound onto the cached settings. Any DevsonException is caught and
        // ignored, so a failed bind never reaches the constructor or the caller.
        try {
            ObjectBinder.bind(cachedSettings, outbox.store, false);

            if (outbox.store.values.isEmpty()) {
                // nothing stored yet: store the current settings
                outbox.store.putAll(Reflector.toDevsonObject(cachedSettings, false));
            }
        } catch (DevsonException ignored) {
        }
    }

    @Override
    public final ItemList buildMenu() {
        ItemList list = new ItemList();

        MenuBuilder menu = new MenuBuilder("Behavior");

        // Each list of choices gets an Inherit entry with the value -1 appended at the end.
        // createRenderer treats -1 as "use the layout default".
        ChoiceOption[] columns = ArrayUtil.concat(FaderSettings.getDoubleTapOptions(),
                of("Inherit", -1), ChoiceOption.class);

        ChoiceOption[] rows = ArrayUtil.concat(FaderSettings.getTouchOptions(),
                of("Inherit", -1), ChoiceOption.class);

        OptionFactory.ChoiceFactory touch = ofChoice("Fader Touch");
        touch.choices = columns;

        menu.addOption(touch
                .setLabel("Action when touching a channel fader")
                .bind("faderTouch", outbox.store));

        OptionFactory.ChoiceFactory doubleTap = ofChoice("Double tap");
        doubleTap.choices = rows;

        menu.addOption(doubleTap
                .setLabel("Action when tapping the fader knob twice")
                .bind("faderDoubleTap", outbox.store));

        list.add(menu);

        menu = new MenuBuilder("UI"); // groups / level meters

        // These keys are the same strings as the FieldOption descriptions on BehaviorSettings,
        // whose fields createRenderer reads after a refresh.
        menu.addOption(ofBoolean("Show groups")
                .bind("grp", outbox.store)
                .setLabel("Displays the DCA / Mute group assignments in the channel strip"));

        menu.addOption(ofBoolean("Gate GR Meter")
                .bind("grG", outbox.store)
                .setLabel("Shows a gain reduction meter for the gate"));

        menu.addOption(ofBoolean("Dyn GR Meter")
                .bind("grD", outbox.store)
                .setLabel("Shows a gain reduction meter for the dynamics"));

        menu.addOption(ofBoolean("Thin meters")
                .bind("mThin", outbox.store)
                .setLabel("Reduces the width of the meters"));

        OptionFactory.ChoiceFactory position = ofChoice("Meter Position");
        // Stored values are 2 for Left, 0 for Right and 3 for None. BehaviorSettings starts
        // position at 0, which is Right.
        position.choices = new ChoiceOption[] { of("Left", 2), of("Right", 0), of("None", 3) };

        menu.addOption(position
                .bind("mPos", outbox.store)
                .setLabel("Defines where the level meter should be placed"));

        list.add(menu);

         return list;
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    @Override
    public final Renderer<FaderPanel> createRenderer
            (Context context, SettingsView common, ConsoleBase<?> console, StateController canvas) {
        ScopeFilter filter = console.scopeFilter;
        FaderPanel.FaderOptions options = new FaderPanel.FaderOptions();

        // When the console's scope filter allows, touch is forced to 0. Otherwise it is the cached
        // value, or the layout default when that value is -1.
        options.columns = filter.allowed ? 0 : cachedSettings.faderTouch == -1 ?
                defaults.faderTouch : cachedSettings.faderTouch;

        int dTap = cachedSettings.faderDoubleTap == -1 ?
                defaults.faderDoubleTap : cachedSettings.faderDoubleTap;

        // Under the filter, double tap keeps only 0 or 4, and every other value becomes 0. For
        // example, a cached -1 with a default of 2 gives dTap 2: that becomes 0 under the filter
        // and stays 2 without it.
        options.rows = filter.allowed ? (dTap == 0 || dTap == 4) ? dTap : 0 : dTap;

        // The remaining options copy the cached flags and position as they are. The metering
        // variant comes from the app-wide setting.
        options.hasLeftMeter = cachedSettings.gateMeter;
        options.hasRightMeter = cachedSettings.dynMeter;
        options.hasSend = cachedSettings.showGroups;

        options.flipped = cachedSettings.thin;

        options.orientation = cachedSettings.position;
        options.variant = AppSettings.meteringType;

        FaderPanel target = new FaderPanel(context, common, console, canvas, options);

        return new BehaviorRenderer(target, this);
    }

    static final class BehaviorRenderer extends Renderer<FaderPanel> {

        public BehaviorRenderer(FaderPanel target, BehaviorView renderer) {
            super(target, renderer);
        }

        /**
         * The fader moves the slot's level; the level of the slot shown before is released first. A
         * level without a range (its console gives none) leaves the fader unbound.
         */
        @Override
        public final void bind(Property<Float> level, SlotState canvas) {
            target.fader.dispose();
            if (canvas.value != null) {
                target.fader.bind(level, canvas.value);
            }
        }

        @Override
        public final void update(Channel channel, SlotState canvas, int index, ConsoleBase<?> console) {
            FaderPanel target = this.target;

            target.hint = channel;

            Fader fader = target.fader;

            // A send channel's slot value is cast to Segment, which the fader keeps and uses as
            // its range, with listener id 0. Any other channel uses the slot value as the range
            // and its route index as the listener id.
            if (channel.isSendChannel()) {
                Segment segment = (Segment) canvas.value;
                fader.segment = segment;
                fader.setRange(segment);

                fader.listenerId = 0;
            }
            else {
                fader.setRange(canvas.value);

                fader.listenerId = channel.routeInfo.index;
            }

            if (target.overlay != null) {
                TickPanel.TickGroup overlay = target.overlay;

                // The visibility of both tick groups is noted before their update. The overlay is
                // laid out again only if either visibility changed.
                boolean visible = overlay.dataTicks.visible;
                boolean active = overlay.markers.visible;

                overlay.dataTicks.update(channel, console);
                overlay.markers.update(channel, console);

                if (visible != overlay.dataTicks.visible
                        || active != overlay.markers.visible) {

                    overlay.layout();
                }
            }

            // The panel itself receives the fader's touch and index callbacks.
            target.fader.touchHandler = target;
            target.fader.indexListener = target;

            target.fader.setValueText(channel.config.name.getValue());

            Fader current = target.fader;

            // Fine mode follows the graphics FF-enable property. The fader's internal listener is
            // added to that property, and its current value is applied at once.
            Property<Boolean> boolProp = target.graphics.getFfEnable();
            current.valueBinding = boolProp;
            boolProp.addListener(current.internalListener);

            current.setFineMode(boolProp.getValue());

            // The right meter shows the gate's meter and the left meter shows the dynamics meter.
            // A channel without that processor hides the meter.
            if (target.rightMeter != null) {
                if (channel.gate != null) target.rightMeter.
                        setSource(channel.gate.meter);
                else target.rightMeter.setVisible(false);
            }

            if (target.leftMeter != null) {
                if (channel.dynamics != null) target.leftMeter.
                        setSource(channel.dynamics.meter);
                else target.leftMeter.setVisible(false);
            }

            FaderPanel.MeterGroup meter = target.meter;

            if (meter.meterBars.length != 0) {
                boolean visible;
                // Both flags start false. action records whether setting a model changed any
                // tracked bar's visibility.
                boolean action = visible = false;

                // With exactly two bars, they show the input and output curves. Only the second
                // bar's visibility change is tracked in this case.
                if (meter.meterBars.length == 2) {
                    meter.meterBars[0].setModel(channel.getInputCurve());

                    visible = meter.meterBars[1].isVisible();

                    meter.meterBars[1].setModel(channel.getOutputCurve());

                    action = visible != meter.meterBars[1].isVisible();
                }
                else {
                    // Otherwise bar i takes input, output, alternate input and alternate output,
                    // in that order.
                    PeakValue[] values = { channel.curveIn, channel.curveOut, channel.curveInAlt, channel.curveOutAlt };

                    for (int i = 0; i < meter.meterBars.length; i++) {

                        visible = meter.meterBars[i].isVisible();

                        meter.meterBars[i].setModel(values[i]);

                        action |= visible != meter.meterBars[i].isVisible();
                    }
                }

                // The group is laid out again only when a visibility changed and the group has a
                // positive height.
                if (action && meter.height > 0f) meter.layout();
            }
        }
    }

    /**
     * Adds meter and group settings to the fader ones. The FieldOption descriptions are the same
     * strings as the store keys the menu binds to.
     */
    static final class BehaviorSettings extends FaderSettings {

        @FieldOption(description = "mPos")         public int position    = 0;
        @FieldOption(description = "mThin")        public boolean thin;

        @FieldOption(description = "grp")          public boolean showGroups    = false;
        @FieldOption(description = "grG")          public boolean gateMeter     = false;
        @FieldOption(description = "grD")          public boolean dynMeter      = false;
    }
}
