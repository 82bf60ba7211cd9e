/*
 * A channel strip view with an LR button, a pan knob, a fader, two needle meters, an insert panel
 * and a backdrop. The constructor builds every widget and reads the fine-fader setting once.
 * bindData attaches them to the channel's mixer, or switches the view off when the channel has no
 * mixer. layoutChildren places the insert panel beside a column holding the LR and pan row, both
 * meters and the fader, and pairs that column with the backdrop.
 */
package lorviDex.source2;

import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.automix2.OverviewDevice;
import lorviDex.fader.Fader;
import lorviDex.gauge.NeedleGauge;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.widget.ViewBase;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;
import lorviDex.panels2.InsertPanel;
import lorviDex.ui3.Metrics;
import lorviDex.base.Grouper;

public final class PanPage extends ViewBase {
  private final NeedleGauge leftMeter;
  private final NeedleGauge rightMeter;
  private final Fader fader;
  private final BindableButton lrButton;
  private final BodyWidget panKnob;
  private final LabelWidget backdrop;
  private final InsertPanel insertPanel;

  public PanPage(Context context) {
    super(context);
    this.fader = new Fader(this.context);
    this.lrButton = new BindableButton(this.context, "LR");
    this.panKnob = new BodyWidget(this.context);
    this.backdrop = new LabelWidget(this.context);
    this.insertPanel = new InsertPanel(this.context);
    Grouper grouper = new Grouper(context);
    ConsoleBase console = grouper.mainFrame.console;
    SettingsView settings = grouper.mainFrame.globalSettings.appSettings;
    this.leftMeter = new NeedleGauge(context, console);
    this.rightMeter = new NeedleGauge(context, console);
    // The setting is read once, at construction; nothing in this class follows later changes to
    // it.
    this.fader.setFineMode((Boolean)settings.getFfEnable().getValue());
    this.addChild(this.backdrop);
    this.addChild(this.leftMeter);
    this.addChild(this.rightMeter);
    this.addChild(this.fader);
    this.addChild(this.lrButton);
    this.addChild(this.panKnob);
    this.addChild(this.insertPanel);
  }

  @Override
  public final void handleInput(OverviewDevice device) {
  }

  @Override
  public final void bindData(Channel channel, ConsoleBase<?> console) {
    // A channel without a mixer has no stereo, fader or pan params to bind, so the whole view is
    // made inactive instead.
    if (channel.mixer == null) {
      this.setActive(false);
    } else {
      this.setActive(true);
      this.insertPanel.applyInsert(channel);
      this.lrButton.bindValue(channel.mixer.stereoOn);
      this.fader.addListener(channel.mixer.fader);
      // Both meters follow the main bus, not the bound channel: the bus offset picks the console
      // channel whose left and right sources are shown.
      this.leftMeter.setModel(console.channels[console.model.mainBus.offset].sourceLeft);
      this.rightMeter.setModel(console.channels[console.model.mainBus.offset].sourceRight);
      this.panKnob.bindLabeled(channel.mixer.panParam, "Pan");
    }
  }

  @Override
  public final void layoutChildren() {
    // Spacing is four base gaps and is used both inside the column and inside the LR and pan row.
    float spacing = Metrics.gap * 4.0F;
    LinearLayout outer;
    (outer = new RowLayout(4, 0.0F)).crossAlign = 1;
    LinearLayout column;
    (column = new RowLayout(0, spacing)).crossAlign = 1;
    LinearLayout panRow;
    (panRow = new FlexLayout(0, spacing)).add(this.lrButton);
    panRow.add(this.panKnob);
    column.add(panRow.build());
    column.add(this.leftMeter);
    column.add(this.rightMeter);
    column.add(this.fader);
    outer.add(this.insertPanel);
    outer.add(new SplitLayout(new PaddedItem(column.build()).build(), this.backdrop).build());
    // Only the outer row gets bounds; it spans the whole view and places the insert panel and the
    // split beside each other.
    outer.build().setBounds(this.x, this.y, this.width, this.height);
  }
}
