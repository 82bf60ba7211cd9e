/*
 * Builds the console setup page, whose panel edits three values of the console's preferences
 * module through freezable bindings that the Apply buttons commit. initView creates the
 * BusConfigPanel and then calls applySettings, which must run before any Apply press because the
 * button listeners read the binding fields it assigns. applySettings also schedules a deferred
 * pass that fills ChannelListPanel with strip rows, one per route channel or per channel pair for
 * paired routes. Each row toggles one bit of a binding, and rows take their bit numbers from
 * counters in RouteSource, one of which the input, return and aux sections share.
 */
package lorviDex.consolesetup;

import lorviDex.bindings.BitFlagBinding;
import lorviDex.bindings.FreezableBinding;
import lorviDex.bindings.IntOperation;
import lorviDex.paflmodule.PaflModule;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.base.BaseWidget;
import lorviDex.components.ContainerWidget;
import lorviDex.base.Grouper;
import lorviDex.panels.ControlPanel;
import lorviDex.page.PageContext;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.pages.ViewPage;
import lorviDex.observe.Property;
import lorviDex.overlay.DefaultOverlay;
import lorviDex.overlay.Overlay;
import lorviDex.routing.BusRouteConfig;
import lorviDex.selector.DefaultSelector;
import lorviDex.strips.StripGroup;
import lorviDex.task.DeferredAction;
import lorviDex.group.TitledGroup;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.ChannelControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsoleSetupPage extends ViewPage {
    private BusConfigPanel busConfigPanel;

    public ConsoleSetupPage(PageContext host) {
        // 101 is the type ConsoleModuleFactory.createActivity turns into this page.
        super(host, 101);
    }

    @Override
    public final void initView() {
        context.setTitle("Console Setup");
        context.setSubtitle("Mixer Config");
        busConfigPanel = new BusConfigPanel(context);
        // Must follow construction: applySettings creates the bindings the Apply listeners commit
        // and schedules the strip rows.
        busConfigPanel.applySettings(console);
        context.setContent(busConfigPanel);
    }

    @Override
    public final void releaseView() {
        // The panel is set only by initView, so it is null if the view is released before it was
        // built.
        if (busConfigPanel != null) {
            busConfigPanel.dispose();
        }
    }

    static final class BusConfigPanel extends ControlPanel {
        private final TitledGroup busConfig;
        private final DefaultSelector groupCount;
        private final DefaultSelector mixCount;
        private final TitledGroup stereoConfig;
        /**
         * These three bindings are assigned in applySettings, not in the constructor, so they stay
         * null until it runs.
         */
        private FreezableBinding<Integer> groupIndex;
        private FreezableBinding<Integer> mixIndex;
        private FreezableBinding<Integer> routeIndex;
        private final LabelWidget stereoFlag;
        private final ChannelListPanel channelList;

        public BusConfigPanel(Context context) {
            super(context);
            busConfig = new TitledGroup(game, "Bus Config");
            groupCount = new DefaultSelector(game, "Group Count");
            mixCount = new DefaultSelector(game, "Mix Count");
            stereoFlag = new LabelWidget(game);
            channelList = new ChannelListPanel(game);
            stereoConfig = new TitledGroup(game, "Stereo Config");
            Grouper grouper = new Grouper(context);
            settings.load(grouper.console.outbox.copy());
            busConfig.addChild(groupCount);
            busConfig.addChild(mixCount);
            BindableButton applyBus = new BindableButton(context, "Apply");
            busConfig.addChild(applyBus);
            addChild(busConfig);
            BindableButton applyStereo = new BindableButton(context, "Apply");
            stereoConfig.addChild(applyStereo);
            addChild(stereoFlag);
            addChild(channelList);
            addChild(stereoConfig);
            // Stereo Apply commits groupIndex and mixIndex, while bus Apply commits routeIndex;
            // both read the fields when pressed, so applySettings must have run by then.
            applyStereo.listener = i -> {
                groupIndex.commit(this);
                mixIndex.commit(this);
            };
            applyBus.listener = i -> routeIndex.commit(this);
        }

        public final void applySettings(ConsoleBase<?> console) {
            PaflModule preferences = (PaflModule) console.outbox.getChildOf(SettingKeys.preferencesKey);
            groupIndex = new FreezableBinding<>(preferences.frequency);
            mixIndex = new FreezableBinding<>(preferences.channelSelect);
            routeIndex = new FreezableBinding<>(preferences.routeMode);
            ChoiceOption[] groups;
            // Thirteen options each, for counts 0 to 12, with singular text only for 1: "0
            // Groups", "1 Group", "2 Groups", and "1 Mix", "2 Mixes".
            ChoiceOption[] mixes = new ChoiceOption[(groups = new ChoiceOption[13]).length];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = ChoiceOption.of(i + " Group" + (i != 1 ? "s" : ""));
                mixes[i] = ChoiceOption.of(i + " Mix" + (i != 1 ? "es" : ""));
            }
            // Both selectors are driven by routeIndex, the mix selector through an
            // InvertFromTwelve operation over it, so they edit one stored value.
            groupCount.bindSelection(routeIndex, groups);
            mixCount.bindSelection(new IntOperation.InvertFromTwelve(routeIndex), mixes);
            List routes = new ArrayList();
            // The paired routes keep their own counter and bind to groupIndex; the three mono
            // route kinds share one counter and mixIndex, so their bits run on from section to
            // section: with three visible input strips, the first visible return strip gets bit 3.
            routes.add(new RouteSource(console.buses.pairedRoutes, groupIndex, new AtomicInteger(0), true));
            AtomicInteger counter = new AtomicInteger(0);
            routes.add(new RouteSource(console.buses.inputRoutes, mixIndex, counter, false));
            routes.add(new RouteSource(console.buses.returnRoutes, mixIndex, counter, false));
            routes.add(new RouteSource(console.buses.auxRoutes, mixIndex, counter, false));
            // Rows are built in a deferred action scheduled here, so the list has no strips until
            // it runs.
            new DeferredAction(() -> {
                ChannelListPanel panel = channelList;
                ConsoleBase consoleLocal = console;
                List routeList = routes;
                ChannelListPanel target = panel;
                for (RouteSource route : (List<RouteSource>) routeList) {
                    StripGroup section = new StripGroup(target.game, route.source.name);
                    target.strips.add(section);
                    target.header.track(section.caption);
                    RouteSource alias = route;
                    // Paired routes get one row per two channels by integer division, so 16
                    // channels give 8 rows and 5 channels give 2, leaving the last channel without
                    // a row.
                    int count = route.stereo ? alias.source.count / 2 : alias.source.count;
                    for (int idx = 0; idx < count; idx++) {
                        MonoStripRow strip;
                        if (route.stereo) {
                            strip = new StereoStripRow(target.game);
                        } else {
                            strip = new MonoStripRow(target.game);
                        }
                        // The bit is the counter's current value, and the counter advances only
                        // for shown rows, so a hidden mono row neither joins the section nor uses
                        // up a bit.
                        strip.assignRoute(idx, route.counter.get(), route.source, consoleLocal, route.level);
                        if (strip.isShown()) {
                            route.counter.getAndIncrement();
                            section.addChild(strip);
                            target.header.track(strip);
                        }
                    }
                }
            }).schedule();
        }

        @Override
        public final void onLayout(float x, float y, float width, float height) {
            // Docks the bus config on the right, the stereo config row along the bottom, and a
            // linear panel holding the stereo flag and the channel list in the centre, then fits
            // it all to the given bounds.
            DockLayout dock = new DockLayout(Metrics.gap);
            LinearPanel linear;
            (linear = new LinearPanel(null, stereoFlag, channelList
            )).crossSizeMode = 1;
            linear.mainAxis = 2;
            dock.centerChild = linear.getLayout();
            LinearLayout stereoLayout;
            (stereoLayout = new FlexLayout(0, Metrics.gap)).addChild(stereoConfig);
            dock.setRightChild(busConfig);
            dock.setBottomChild(stereoLayout.build());
            dock.getLayout().setBounds(x, y, width, height);
        }
    }

    static final class ChannelListPanel extends ContainerWidget<Widget> {
        final Overlay header;
        final List<Widget> strips;

        public ChannelListPanel(Context context) {
            super(context);
            header = new DefaultOverlay(game);
            strips = new ArrayList<>();
            addChild(header);
        }

        @Override
        public final void layout() {
            // Stacks strips from the panel's top: each gets the full width and a very large
            // height, then the offset grows by the height the strip reports plus the gap, so
            // strips 100 high with a gap of 8 sit at y, y+108 and y+216.
            float offset = y;
            for (Widget strip : strips) {
                Widget strip2;
                (strip2 = strip).setBounds(x, offset, width, 2.1474836E9F);
                offset += strip2.getSize().y + Metrics.gap;
            }
            // The header overlay gets the whole panel area after the strips are placed.
            header.setBounds(x, y, width, height);
        }
    }

    /**
     * Ties a route config to the binding its rows toggle and to the counter their bit numbers come
     * from; the counter may be shared with other sources, so advancing it here moves theirs too.
     */
    static final class RouteSource {
        public final BusRouteConfig source;
        public final Property<Integer> level;
        public final AtomicInteger counter;
        public final boolean stereo;

        RouteSource(BusRouteConfig source, FreezableBinding<Integer> level, AtomicInteger counter, boolean stereo) {
            this.source = source;
            this.level = level;
            this.counter = counter;
            this.stereo = stereo;
        }
    }

    static class MonoStripRow extends BaseWidget {
        final ChannelControl gain;
        final BindableButton pan;

        public MonoStripRow(Context context) {
            super(context);
            gain = new ChannelControl(game);
            pan = new BindableButton(game, "Stereo");
            addChild(gain);
            addChild(pan);
        }

        /**
         * Reads the channel at the route's offset plus index; a channel that is not visible hides
         * the row and leaves gain and the button unbound.
         */
        public void assignRoute(int index, int bit, BusRouteConfig route, ConsoleBase<?> console, Property<Integer> level) {
            Channel channel;
            if (!(channel = console.channels[route.offset + index]).isVisible()) {
                setVisible(false);
                return;
            }
            gain.setChannel(channel);
            // The button toggles bit number bit of level, so bit 3 gives mask 8; Java takes the
            // shift count modulo 32, so bit 32 would give mask 1 again.
            pan.bindValue(new BitFlagBinding(level, 1 << bit));
        }

        @Override
        public LayoutItem buildLayout() {
            // Gain is given half a unit of width and sits in a row before the Stereo button.
            gain.setWidth(Metrics.unitSize * 0.5F);
            LinearLayout layout;
            (layout = new FlexLayout(0, Metrics.gap)).addChild(gain);
            layout.addChild(pan);
            return layout.build();
        }
    }

    static final class StereoStripRow extends MonoStripRow {
        private final ChannelControl rightGain;

        public StereoStripRow(Context context) {
            super(context);
            rightGain = new ChannelControl(game);
            addChild(rightGain);
        }

        @Override
        public final void assignRoute(int index, int bit, BusRouteConfig route, ConsoleBase<?> console,
                                      Property<Integer> level) {
            // Each row covers a left/right channel pair.
            int pairStart = index << 1;
            // Index 3 reads channels offset+6 and offset+7; unlike the mono row there is no
            // visibility check, so this row never hides itself.
            Channel left = console.channels[route.offset + pairStart];
            Channel right = console.channels[route.offset + pairStart + 1];
            gain.setChannel(left);
            rightGain.setChannel(right);
            pan.bindValue(new BitFlagBinding(level, 1 << bit));
        }

        @Override
        public final LayoutItem buildLayout() {
            // Both gains get half a unit of width, placed left, right, then the button.
            gain.setWidth(Metrics.unitSize * 0.5F);
            rightGain.setWidth(Metrics.unitSize * 0.5F);
            LinearLayout layout;
            (layout = new FlexLayout(0, Metrics.gap)).addChild(gain);
            layout.addChild(rightGain);
            layout.addChild(pan);
            return layout.build();
        }
    }
}
