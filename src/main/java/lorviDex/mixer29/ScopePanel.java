/*
 * Shows one mixer strip for a chosen send: a fader, two needle gauges, a name bar, a cursor panel,
 * an overlay and a holder for the signal-tap control. bind stores the mixer, the active channel
 * and the send's channel, and moves the tap listener to the new send; it then calls refresh, which
 * rebinds every child. layout docks the name bar and overlay at the top, the fader and gauges in
 * the middle, and the tap control and cursors at the bottom. draw paints most children;
 * drawOverlay paints the overlay and the tap control.
 */
package lorviDex.mixer29;

import lorviDex.app.Context;
import lorviDex.bindings.DataFactory;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.fader.Fader;
import lorviDex.gauge.NeedleGauge;
import lorviDex.all.GroupBatch;
import lorviDex.usersettings.KnobSettings;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.StackLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.overlays.OverlayPainter;
import lorviDex.strip.FaderSettings;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.InputRouting;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.OptionSelector;
import lorviDex.send2.SendParam;
import lorviDex.send2.SendPosition;
import lorviDex.prefs.SettingsView;
import lorviDex.tabs.Spacer;
import lorviDex.labels.LabelWidget;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.Metrics;
import lorviDex.choice.Choices;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.CursorPanel;
import lorviDex.widget3.NameBar;
import lorviDex.widget3.StateController;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Visibility;
import lorviDex.base.Resizable;

public class ScopePanel extends BaseWidget implements Visibility, IndexedListener {

    private final NameBar nameBar = new NameBar(game);
    private final LabelWidget titleLabel = new LabelWidget(game);
    
    public Fader scope;

    private final NeedleGauge primaryGauge, secondaryGauge;
    public CursorPanel cursors;
    public OverlayPainter overlay;

    /**
     * Swaps between a dropdown selector and a single toggle button, depending on how many
     * positions the send's tap has.
     */
    protected final ContentHolder content = new ContentHolder(game);
    
    protected SendParam source;
    protected Channel activeChannel;
    protected ConsoleBase<?> dataSource;
    protected Channel channel;
    
    /**
     * In this class hasData is read only at the end of layout, where it decides whether the
     * overlay width is doubled.
     */
    protected boolean hasData = false;
    private final ScopeListener listener = new ScopeListener();

    private final StateController controller;
    
    private final FaderSettings faderSettings;
    /**
     * Read only by layout, so a change takes effect on the next layout pass.
     */
    private boolean showCursors = true, showSignals = true, showOverlay = true;
    Visibility visibilityTarget;
    /** The list the panel sits in; told to work out its shared layers again when the cursors turn on or off. */
    public Resizable delegate;
    
    public ScopePanel(Context context, ConsoleBase<?> mixer, SettingsView prefs, StateController controller) {
        super(context);

        this.controller = controller;

        scope = new Fader(context);
        // The fader reports its item events to onItem through this listener.
        scope.indexListener = this;
        // Fine mode starts from the preference; refresh later sets it from whether the name
        // control has a binding.
        scope.setFineMode((Boolean) prefs.getFfEnable().getValue());

        primaryGauge = new NeedleGauge(context, mixer);
        secondaryGauge = new NeedleGauge(context, mixer);

        cursors = new CursorPanel(context, prefs);

        overlay = new OverlayPainter(context);
        KnobSettings settings = prefs.getChannelStrip().getSliderSettings();
        overlay.setKnobSettings(settings);
        overlay.listener = this;

        faderSettings = prefs.getChannelStrip().getFaderSettings();

        titleLabel.setText("fader");

        addChild(titleLabel);
        addChild(nameBar);
        addChild(scope);
        addChild(cursors);

        addChild(overlay);
        addChild(content);
    }

    @Override
    public final void setVisible(boolean visible) {

        // Showing is refused until bind has set an active channel; hiding always goes through.
        if (visible && activeChannel == null)
            return;

        super.setVisible(visible);
    }

    public final void bind(ChoiceOption<SendParam> source, Channel channel, ConsoleBase<?> mixer) {

        this.dataSource = mixer;
        this.activeChannel = channel;
        // The strip's channel is looked up from the chosen send, apart from the active channel
        // passed in; refresh reads both.
        this.channel = mixer.getChannelOf(source.label);

        // The previous send's tap stops being listened to, as dispose does for the current one.
        if (this.source != null && this.source.tap != null)
            this.source.tap.removeListener(listener);

        this.source = source.label;

        if (this.source.tap != null)
            this.source.tap.addListener(listener);

        // refresh runs last because it reads the channel and source set above.
        refresh();
    }

    /**
     * Returns true only when the channel has a bypass route, its route info is disabled and the
     * bypass property holds true; a missing route gives false. It needs bind to have set the
     * channel.
     */
    public final boolean isSourceReady() {

        BypassRoute route = channel.route;

        if (route == null)
            return false;

        Property bypass = route.bypass;

        if (channel.routeInfo.enabled == false && (Boolean) bypass.getValue()) {
            return true;
        }

        return false;
    }

    /**
     * Needs bind to have set channel and source first, since both are dereferenced without checks.
     */
    public void refresh() {

        Channel channel = this.channel;

        InputRouting config = channel.config;
        nameBar.bindName(config.nameControl);
        nameBar.bindColor(config.color);

        cursors.setSendParam(source);

        Property signal = source.tap;

        // Without a tap the control is only hidden, and the widget already in the holder stays
        // there.
        if (signal == null) {
            content.setVisible(false);
        } else {
            Choices type = signal.getValueType();

            SendPosition[] options = (SendPosition[]) type.getItems();

            // Reusing an existing widget of the same kind avoids setContent, which would dispose
            // it and make a new one.
            if (options.length > 2) {
                // show dropdown

                if (content.getContent() instanceof DefaultSelector) {
                    ((DefaultSelector) content.getContent()).setSelection(signal);
                } else {
                    OptionSelector selector = new DefaultSelector(content.game, "Signal Tap");
                    selector.getTextStyle().fontSize = 3;
                    selector.setSelection(signal);
                    content.setContent(selector);
                }
            } else {

                // show button group
                int pre = 0, post = 0;

                // Each position's index goes through toPosition and then toIndex; a position
                // before the fader sets pre and any other sets post. If two positions are of one
                // kind the last one wins, and a kind with no position leaves its index at 0.
                for (SendPosition o : options) {
                    if (!o.isBeforeFader())
                        post = (int) type.toIndex(type.toPosition((float) o.index));
                    else
                        pre = (int) type.toIndex(type.toPosition((float) o.index));
                }

                // The toggle's binding gets the post index first and the pre index second.
                DataFactory signals = new DataFactory(signal, post, pre);

                if (content.getContent() instanceof BindableButton) {
                    ((BindableButton) content.getContent()).bindValue(signals);
                } else {
                    BindableButton button = new BindableButton(content.game, "Post");
                    button.bindValue(signals);
                    content.setContent(button);
                }
            }
        }

        overlay.bind(source.route, source, activeChannel);

        scope.setRange(source.range);
        scope.setFineMode(config.nameControl.hasBinding());
        primaryGauge.setModel(channel.getInputCurve());
        secondaryGauge.setModel(channel.getOutputCurve());
    }

    @Override
    public final void dispose() {
        super.dispose();

        if (source != null && source.tap != null)
            source.tap.removeListener(listener);
    }

    /**
     * The first argument sets showCursors, the second showSignals and the third showOverlay;
     * nothing moves until the next layout call.
     */
    public final void setVisibleLayers(boolean focusedGains, boolean signals, boolean cursors) {

        showCursors = focusedGains;
        showSignals = signals;
        showOverlay = cursors;
    }

    @Override
    public final void layout() {
        titleLabel.setBounds(x, y, width, height);

        final float gain2 = Metrics.sectionHeight;
        final float signals = Metrics.sectionGap;
        final float cursors = Metrics.sectionGap;

        this.overlay.setHeight(gain2);
        this.content.setHeight(signals);
        this.cursors.setHeight(cursors);

        DockLayout dockLayout = new DockLayout(Metrics.fullSize);
        ColumnLayout header = new ColumnLayout(0, Metrics.fullSize);
        header.crossSizeMode = 1;

        // The name bar grows with the panel: at a height of 350 units it gets 20 units, above 440
        // units it gets 35, and at or below 300 units it gets 13.
        if (height > Metrics.unit * 440.0F)
            nameBar.setHeight(Metrics.unit * 35.0F);
        else if (height > Metrics.unit * 300.0F)
            nameBar.setHeight(Metrics.unit * 20.0F);
        else
            nameBar.setHeight(Metrics.unit * 13.0F);

        header.addChild(nameBar);

        if (showOverlay)
            header.addChild(overlay);

        dockLayout.setTopChild(header.getLayout());

        StackLayout subLayout = new StackLayout(1);
        StackLayout gaugeStack = new StackLayout(1);

        gaugeStack.gap = 0;

        gaugeStack.addChild(primaryGauge, 0.5F);

        // When the secondary gauge is inactive it is left out, and the primary gauge has the stack
        // to itself.
        if (secondaryGauge.isActive())
            gaugeStack.addChild(secondaryGauge, 0.5F);

        // Along the stack the fader takes weight 0.7, a spacer 0.05 and the gauge column 0.08, and
        // the gauge column is never narrower than 20 units.
        subLayout.addChild(scope, 0.7F);
        subLayout.addChild(new Spacer(game), 0.05F);

        float gDialWidth = Metrics.unit * 20.0F;

        PaddedItem gaugePad = new PaddedItem(gaugeStack.getLayout()).setPadding(0.0F);
        gaugePad.minWidth = gDialWidth;
        subLayout.addChild(gaugePad.getLayout(), 0.08F);

        dockLayout.center = subLayout.getLayout();

        final LinearLayout lowerLayout = new ColumnLayout(0, Metrics.fullSize);
        lowerLayout.crossSizeMode = 1;

        // when signals and cursors share a row, the cursors are not added again below
        boolean sideBySide = false;
        if (showSignals) {
            // The tap control and cursors share a row only when cursors are shown, the holder has
            // the two-position toggle and the panel is wider than Metrics.minUnit; in every other
            // case the control gets a row of its own.
            if (showCursors && content.getContent() instanceof BindableButton && width > Metrics.minUnit) {
                RowLayout rL = new RowLayout(0, Metrics.fullSize);
                rL.addChild(content);
                rL.addChild(this.cursors);

                lowerLayout.addChild(rL.getLayout());
                sideBySide = true;
            } else {
                lowerLayout.addChild(content);
            }
        }

        if (showCursors && !sideBySide) {
            lowerLayout.addChild(this.cursors);
        }

        dockLayout.setBottomChild(lowerLayout.getLayout());

        dockLayout.getLayout().setBounds(x, y, width, height);

        // The overlay width is doubled after the dock layout has placed it, and only while the
        // overlay is shown and hasData is true.
        if (showOverlay && hasData)
            overlay.setBounds(overlay.x, overlay.y, overlay.width*2.0F, overlay.height);
    }

    @Override
    public final void draw(GroupBatch batch, float alpha) {

        // The overlay and the tap control are not drawn here; they appear only when drawOverlay is
        // called as well.
        if (!visible)
            return;

        titleLabel.draw(batch, alpha);
        nameBar.draw(batch, alpha);

        scope.draw(batch, alpha);
        cursors.draw(batch, alpha);

        primaryGauge.draw(batch, alpha);
        secondaryGauge.draw(batch, alpha);
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer) {
        // Every touch that reaches the panel is consumed.
        return true;
    }

    final class ScopeListener implements DataListener {
        @Override
        public final void dataChanged(Object newValue, Object origin) {
            // The tap value must be an Integer or the cast throws. The cursor panel is rebuilt
            // from the current send, and the visibility target and delegate are told only when
            // that rebuild turns the cursors on or off.
            Integer index = (Integer) newValue;

            boolean hadCursors = cursors.isActive();
            cursors.dispose();
            cursors.setSendParam(ScopePanel.this.source);
            
            if (cursors.isActive() != hadCursors) {
                if (visibilityTarget != null)
                    visibilityTarget.setShown(cursors.isActive());
                if (delegate != null)
                    delegate.refreshStates(true);
            }
        }
    }

    @Override
    public final void setShown(boolean shown) {
        if (visibilityTarget != null)
            visibilityTarget.setShown(shown);
    }

    @Override
    public final void onItem(int index, Object tag) {
        // The tag must be a Fader or the cast throws; the action comes from the fader double-tap
        // setting and is applied to the strip's channel and its fader.
        Fader fader = (Fader) tag;

        controller.applyAction(faderSettings.faderDoubleTap, channel, scope);
    }

    /**
     * Draws the overlay and tap control only while the panel is visible, since draw leaves them
     * out.
     */
    final void drawOverlay(GroupBatch batch, float alpha) {
        if (!visible)
            return;

        overlay.draw(batch, alpha);
        content.draw(batch, alpha);
    }
}
