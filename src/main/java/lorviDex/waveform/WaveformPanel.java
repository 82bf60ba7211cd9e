/*
 * Lays out a waveform control group: a source label and header above a row with a modulator gauge,
 * a filter button and envelope, the channel meters, a titled waveform selector and, when visible,
 * a destination panel. setZoom measures that layout once, gives whatever width is left to the
 * destination panel, then rebuilds the layout and stores its size in offset. The nested panels
 * follow the same pattern, measuring a freshly built layout and copying its size into offset.
 * ControlPanel builds its toggle buttons from settings and swaps them in later through a scheduled
 * action.
 */
package lorviDex.waveform;

import lorviDex.knobs.BodyWidget;
import lorviDex.choice.ChoiceOption;
import lorviDex.container.DefaultWidgetContainer;
import lorviDex.container.WidgetContainer;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.labels.LabelWidget;
import lorviDex.gauge.NeedleGauge;
import lorviDex.geom.Vec2;
import lorviDex.group.Settings;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.tabs.Spacer;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;

public final class WaveformPanel extends BaseWidget
{
  public final BodyWidget envelope = new BodyWidget(game);
  public final NeedleGauge modulator;
  public final BindableButton filterGroup = new BindableButton.OnOffButton(game);
  private final TextLabel titleLabel = new TextLabel(game, "Waveform");
  public final DefaultSelector waveformView = new DefaultSelector(game, "Waveform");
  /**
   * Must be assigned before setZoom or buildLayout runs, because buildLayout loops over every
   * entry.
   */
  public MeterPanel[] channels;
  public final DestinationPanel destinationPanel = new DestinationPanel(game);
  private final LabelWidget lowLayer = new LabelWidget(game);
  private final LabelWidget midLayer = new LabelWidget(game);
  private final LabelWidget highLayer = new LabelWidget(game);
  private final TextLabel sourceLabel;
  /** The layout last built by setZoom, whose size gives the offset. */
  private LayoutItem layoutRoot;

  public WaveformPanel(Context context, String labelText)
  {
    super(context);

    Grouper grouper = new Grouper(context);
    ConsoleBase console = grouper.mainFrame.console;
    // The gauge is tied to the console of the main frame that the Grouper finds from this context.
    modulator = new NeedleGauge(context, console);
    sourceLabel = new TextLabel(context, labelText);

    addChild(highLayer);
    addChild(midLayer);
    addChild(lowLayer);
    addChild(sourceLabel);
    addChild(titleLabel);
    addChild(waveformView);
    addChild(filterGroup);
    addChild(destinationPanel);
    addChild(modulator);
    addChild(envelope);
  }

  public final void setZoom(float zoom)
  {
    // The destination panel is set to 1×1 before the first build, so the width measured next is
    // taken with it at that size.
    destinationPanel.setSize(1.0F, 1.0F);
    float panelWidth = buildLayout().getSize().x;
    // The destination panel gets whatever width the rest of the layout leaves. For example, a zoom
    // of 600 with a measured width of 450 gives it a scale of 150.
    destinationPanel.setDestinationScale(zoom - panelWidth);
    // The layout is built again so its size includes the rescaled destination panel, and that size
    // becomes this panel's offset.
    layoutRoot = buildLayout();
    offset.x = layoutRoot.getSize().x;
    offset.y = layoutRoot.getSize().y;
  }

  @Override
  public final LayoutItem buildLayout()
  {
    LinearLayout centerRow = new RowLayout(0, Metrics.spacing);

    // The gauge width scales with Metrics.scale, so at a scale of 2 it is 100.
    modulator.setWidth(Metrics.scale * 50.0F);
    centerRow.addChild(new PaddedItem(modulator).setPadding(0.0F).build());

    FlexLayout trackControls = new FlexLayout(0, Metrics.spacing);
    trackControls.addChild(filterGroup);
    trackControls.addChild(envelope);
    centerRow.addChild(trackControls.build());
    centerRow.addChild(new Spacer(game, Metrics.spacing * 2.0F));
    LinearLayout channelRow = new RowLayout(0, Metrics.spacing);
    // Meter panels are added in array order, left to right in the row.
    for (MeterPanel channel : channels) {
      channelRow.addChild(channel);
    }

    centerRow.addChild(new SplitLayout(new PaddedItem(channelRow.build()).build(), midLayer));
    centerRow.addChild(new Spacer(game, Metrics.spacing * 2.0F));
    centerRow.addChild(new LinearPanel(titleLabel, lowLayer, waveformView).getLayout());
    // A hidden destination panel is left out entirely and takes no space in the row.
    if (destinationPanel.isVisible()) {
      centerRow.addChild(destinationPanel);
    }
    centerRow.build();

    // The source label and header sit above the centre row in one vertical panel.
    return new LinearPanel(sourceLabel, highLayer, centerRow).getLayout();
  }

  public static final class DestinationPanel extends BaseWidget
  {
    public final ControlPanel destinationBar = new ControlPanel(game);
    private final TextLabel destinationLabel = new TextLabel(game, "Destination");
    private final LabelWidget destinationGroup = new LabelWidget(game);

    public DestinationPanel(Context context) {
      super(context);

      addChild(destinationGroup);
      addChild(destinationBar);
      addChild(destinationLabel);
    }

    /**
     * The range is applied to the control bar first, so the size measured next includes the bar's
     * new size.
     */
    public final void setDestinationScale(float zoom) {
      destinationBar.setRange(zoom);

      Vec2 size = buildLayout().getSize();
      offset.x = size.x;
      offset.y = size.y;
    }

    @Override
    public final LayoutItem buildLayout() {
      return new LinearPanel(destinationLabel, destinationGroup, destinationBar).getLayout();
    }
  }

  public static final class ControlPanel extends BaseWidget
  {
    private final WidgetContainer controls = new DefaultWidgetContainer(game);

    public ControlPanel(Context context) {
      super(context);

      addChild(controls);
    }

    /**
     * Toggle widgets are created at once, but the container's children are replaced later in a
     * scheduled action, so the old controls stay in place until then.
     */
    public final void populateControls(Settings settings, ConsoleBase<?> console) {
      ChoiceOption[] labels = settings.getLabelsFor(console);
      Property[] states = settings.getEnabledStates();
      // With no labels the panel is hidden and returns early, leaving its current controls
      // untouched.
      if (labels.length == 0) {
        setVisible(false);
        return;
      }

      Widget[] controlWidgets = new Widget[labels.length];
      for (int i = 0; i < labels.length; i++) {
        ChoiceOption label = labels[i];

        BindableButton toggle = new BindableButton(game, (String)label.label);
        // The state is picked by the option's own index, not the loop index, so states must have
        // an entry for every label index the settings return.
        toggle.bindValue(states[label.index]);
        controlWidgets[i] = toggle;
      }
      // Inside the scheduled action the container is cleared, the new toggles are added in label
      // order and the panel is shown again.
      new DeferredAction(() -> {
        controls.removeAll();
        for (Widget control : controlWidgets)
          controls.addChild(control);
        setVisible(true);
      }).schedule();
    }

    public final void setRange(float zoom) {
      // The flow is measured at the given width; a measured width of -1 is replaced by that width,
      // so for a zoom of 200 the offset width becomes 200.
      FlowLayout group = buildMixer();
      group.measure(zoom);
      offset.x = group.getSize().x;
      offset.y = group.getSize().y;
      if (offset.x == -1.0F)
        offset.x = zoom;
    }

    @Override
    public final void layout() {
      // The flow gets this panel's width but a fixed height of 10000, while the container gets the
      // panel's real bounds.
      buildMixer().setBounds(x, y, width, 10000.0F);
      controls.setBounds(x, y, width, height);
    }

    private FlowLayout buildMixer()
    {
      FlowLayout group = new FlowLayout(0);
      // A new flow is built on each call from the container's current children.
      for (Widget widget : controls.children) {
        group.addChild(widget);
      }
      return group;
    }
  }

  public static final class MeterPanel extends BaseWidget
  {
    public final BodyWidget levelMeter = new BodyWidget(game);
    public final BindableButton volumeSetting = new BindableButton.OnOffButton(game);

    public MeterPanel(Context context)
    {
      super(context);

      addChild(levelMeter);
      addChild(volumeSetting);
    }

    @Override
    public final LayoutItem createLayout()
    {
      LinearLayout column = new FlexLayout(0, Metrics.spacing);
      column.addChild(levelMeter);
      // A hidden volume button is left out of the column, so the meter alone takes its place.
      if (volumeSetting.isVisible())
        column.addChild(volumeSetting);
      return column.build();
    }
  }
}
