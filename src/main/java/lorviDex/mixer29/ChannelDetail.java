/*
 * Detail view of one channel: a fader, two needle gauges with tick labels, a routing selector and
 * a pan slider. The constructor builds the widgets from the console and settings, update rebinds
 * them to a given channel, and layoutChildren stacks the pan slider, the routing selector, and
 * then the fader with the gauges beside it.
 */
package lorviDex.mixer29;

public final class ChannelDetail extends lorviDex.base.BaseWidget
{
    private final lorviDex.widget3.RoutingSelector routing;
    private final lorviDex.gauge.NeedleGauge sourceSelector;
    private final lorviDex.gauge.NeedleGauge targetSelector;
    private final lorviDex.fader.Fader meter;
    private final lorviDex.gauge.TickLabels arrow;
    private final lorviDex.dial.ChoiceSlider panControl;

    public ChannelDetail(lorviDex.app.Context game, lorviDex.mixer7.ConsoleBase<?> console, lorviDex.prefs.SettingsView prefs)
    {
        super(game);
        offset.x = lorviDex.ui3.Metrics.edge;
        meter = new lorviDex.fader.Fader(game);
        // Fine mode starts from the settings flag; update later sets it from the channel's own
        // config.
        meter.setFineMode(((Boolean) prefs.getFfEnable().getValue()).booleanValue());
        sourceSelector = new lorviDex.gauge.NeedleGauge(game, console);
        targetSelector = new lorviDex.gauge.NeedleGauge(game, console);
        // The tick labels are built against the source gauge and are laid out from its position.
        arrow = new lorviDex.gauge.TickLabels(game, sourceSelector);
        lorviDex.usersettings.KnobSettings settings = prefs.getChannelStrip().getSliderSettings();
        routing = new lorviDex.widget3.RoutingSelector(game, prefs);
        panControl = new lorviDex.dial.ChoiceSlider(game);
        panControl.applySettings(settings);
        addChild(meter);
        addChild(sourceSelector);
        addChild(targetSelector);
        addChild(arrow);
        addChild(routing);
        addChild(panControl);
    }

    public final void update(lorviDex.channel5.Channel item)
    {
        routing.setActive(item.getActiveState(lorviDex.host.AppContext.scheduler));
        meter.addListener(item.mixer.fader);
        meter.setFineMode(item.config.fader.isOn());
        // A channel with no pan source hides the pan control; a channel with one shows it.
        if (item.mixer.panParam != null)
        {
            panControl.bindModel(item.mixer.panParam, item);
            panControl.setVisible(true);
        }
        else
            panControl.setVisible(false);
        sourceSelector.setModel(item.getInputCurve());
        targetSelector.setModel(item.getOutputCurve());
    }

    @Override
    public final void layoutChildren()
    {
        float gap = lorviDex.ui3.Metrics.gap;
        float padding = gap * 2.0f;
        // formHeight is a running y cursor, starting two gaps below the top and advanced past each
        // widget placed.
        float formHeight = y + padding;
        float buttonHeight = lorviDex.ui3.Metrics.rowHeight;
        panControl.setBounds(x + gap, formHeight, width - gap * 2.0f, buttonHeight);
        formHeight += (buttonHeight + gap);
        float selectorHeight = lorviDex.ui3.Metrics.labelHeight;
        routing.setBounds(x, formHeight, width, selectorHeight);
        // A section gap is added after the routing selector, before the fader area.
        formHeight = formHeight + (selectorHeight + gap) + lorviDex.ui3.Metrics.section;
        float meterWidth = width * 0.7f;
        float spectWidth = width * 0.1f;
        // Fader and gauges are centred as one block; at x 0 and width 100 the fader is 70 wide,
        // the gauges 10, and meterX = 50 - 40 = 10.
        float meterX = x + width * 0.5f - (meterWidth + spectWidth) * 0.5f;
        // The fader height is what remains after the routing and pan heights, four gaps and one
        // section gap.
        float freeHeight = height - routing.height - panControl.height - gap * 4.0f - lorviDex.ui3.Metrics.section;
        meter.setBounds(meterX, formHeight, width * 0.7f, freeHeight);
        float spectY = formHeight + gap * 3.0f;
        float spectX = meterX + (meter.width + gap);
        lorviDex.layout8.LinearLayout boxBuilder = new lorviDex.layout8.RowLayout(2, 0.0f);
        boxBuilder.crossSizeMode = 1;
        boxBuilder.append(sourceSelector);
        boxBuilder.append(targetSelector);
        boxBuilder.getLayout();
        boxBuilder.setBounds(spectX, spectY, spectWidth, freeHeight - gap * 4.0f);
        // The tick labels span one gauge width, or two when the target gauge is visible.
        int gauges = targetSelector.isVisible() ? 2 : 1;
        arrow.setBounds(sourceSelector.x, 0.0f, sourceSelector.width * gauges, 0.0f);
    }
}
