/*
 * A scrolling list panel whose one content row shows a channel's inputs: an analog slot selector,
 * an A/D switch and trim, and a USB selector, switch and trim. bindData passes the channel and
 * console to SourceControls.bindSource, which shows or hides each control by what the channel's
 * input offers. The A/D trim follows a send target that reports the current preamp settings
 * through dataChanged. The listener stays registered until the next bind or dispose.
 */
package lorviDex.source2;

import lorviDex.labels.LabelWidget;
import lorviDex.binding.ChannelContext;
import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.bindings.MuteParamControl;
import lorviDex.automix2.OverviewDevice;
import lorviDex.widget2.LayoutItem;
import lorviDex.input.InputSource;
import lorviDex.input.ModeKind;
import lorviDex.input.UsbModuleAdapter;
import lorviDex.inputs3.AbstractInputSource;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.widget.ListPanel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.app.Context;
import lorviDex.selector.ModuleSelector;
import lorviDex.holder.SourceBinding;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.base.BaseWidget;

public final class SourcePage extends ListPanel {
  private final SourceControls sourceControls = new SourceControls(this.context);

  public SourcePage(Context context) {
    super(context);
    this.addChild(this.sourceControls);
  }

  @Override
  public final void handleInput(OverviewDevice device) {
  }

  @Override
  public final void bindData(Channel channel, ConsoleBase<?> console) {
    super.bindData(channel, console);
    this.sourceControls.bindSource(channel, console);
  }

  @Override
  public final Widget[] createRows() {
    return new Widget[]{this.sourceControls, this.scrollbar};
  }

  static final class SourceControls extends BaseWidget implements DataListener {
    private final TextLabel sourceSelector = new TextLabel(this.context, "Source");
    private final ModuleSelector aSlotSelector = new ModuleSelector(this.context);
    private final BindableButton adSwitch = new BindableButton(this.context, "A/D");
    private final BodyWidget adFader = new BodyWidget(this.context);
    private final ModuleSelector usbSelector = new ModuleSelector(this.context);
    private final BindableButton usbSwitch = new BindableButton(this.context, "USB");
    private final BodyWidget usbFader = new BodyWidget(this.context);
    private final LabelWidget sourceMode;
    private SourceBinding sourceInfo;
    /**
     * Both trim controls share this context, so after bindSource they resolve the same channel.
     */
    private final ChannelContext sharedState = new ChannelContext();

    public SourceControls(Context context) {
      super(context);
      this.sourceMode = new LabelWidget(this.context);
      this.adFader.channelContext = this.sharedState;
      this.usbFader.channelContext = this.sharedState;
      this.addChild(this.sourceMode);
      this.addChild(this.sourceSelector);
      this.addChild(this.aSlotSelector);
      this.addChild(this.adSwitch);
      this.addChild(this.adFader);
      this.addChild(this.usbSelector);
      this.addChild(this.usbSwitch);
      this.addChild(this.usbFader);
    }

    public final void bindSource(Channel channel, ConsoleBase<?> console) {
      // The supplier hands back the channel captured at bind time.
      this.sharedState.bind(() -> {
         return channel;
      }, console);
      InputSource input = (InputSource)channel.source;
      AbstractInputSource inputSource = (AbstractInputSource)console.getInputSource();
      // The slot selector shows only when the input has at least one module and module 0 has an
      // assignment; both other cases hide it.
      if (input.getModules().length > 0) {
         if (input.getModules()[0].getAssigned() != null) {
            this.aSlotSelector.bind(input.getModules()[0], inputSource.sourceAt(0), console);
            this.aSlotSelector.setVisible(true);
         } else {
            this.aSlotSelector.setVisible(false);
         }
      } else {
         this.aSlotSelector.setVisible(false);
      }

      // The previous send target loses this listener before a new one is made, so a rebind does
      // not leave older targets calling updateSlot.
      if (this.sourceInfo != null) {
        this.sourceInfo.removeListener(this);
      }
      this.sourceInfo = console.createSendTarget(channel, 1);
      this.sourceInfo.addListener(this);
      // Reading the current holder at once sets up the A/D trim without waiting for a first
      // change.
      this.updateSlot(this.sourceInfo.currentHolder());
      if (input.usbInput != null) {
         this.usbSelector.bind(new UsbModuleAdapter(input), inputSource.sourceFor(channel), console);
         Property usbSelect = channel.properties.param(ModeKind.USB_SELECT);
         Property usbTrim = channel.properties.param(ModeKind.USB_TRIM);
         this.usbSwitch.bindValue(usbSelect);
         this.usbFader.bind(usbTrim);
         // The A/D switch is driven through a MuteParamControl wrapped around the same USB-select
         // property the USB switch binds, so both switches act on one setting.
         this.adSwitch.bindValue(new MuteParamControl(usbSelect));
         this.usbSelector.setVisible(true);
         this.usbSwitch.setVisible(true);
         this.adSwitch.setVisible(true);
         this.usbFader.setVisible(true);
      } else {
         this.usbSelector.setVisible(false);
         this.usbSwitch.setVisible(false);
         this.adSwitch.setVisible(false);
         this.usbFader.setVisible(false);
      }

    }

    @Override
    public final void dispose() {
      super.dispose();
      // The null check lets dispose run before any bind, or twice in a row.
      if (this.sourceInfo != null) {
        this.sourceInfo.removeListener(this);
        this.sourceInfo = null;
      }

    }

    @Override
    public final LayoutItem buildLayout() {
      float gap = Metrics.gap;
      LinearLayout rows = new RowLayout(0, gap);
      LinearLayout row;
      (row = new FlexLayout(0, gap)).add(this.aSlotSelector);
      row.add(this.adSwitch);
      row.add(this.adFader);
      rows.add(row.build());
      (row = new FlexLayout(0, gap)).add(this.usbSelector);
      row.add(this.usbSwitch);
      row.add(this.usbFader);
      rows.add(row.build());
      // Two rows sit under the title and mode labels: the slot selector, A/D switch and trim, then
      // the USB selector, switch and trim.
      return (new LinearPanel(this.sourceSelector, this.sourceMode, rows.build())).build();
    }

    private void updateSlot(PreampSettings settings) {
      // The old binding is disposed on every update, whether the new settings are null or not.
      this.adFader.dispose();
      if (settings == null) {
        this.adFader.setVisible(false);
      } else {
        this.adFader.bind(settings.trim);
        this.adFader.setVisible(true);
      }

    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
      // Values from the send target are cast to PreampSettings; null hides the A/D trim.
      this.updateSlot((PreampSettings)newValue);
    }
  }
}
