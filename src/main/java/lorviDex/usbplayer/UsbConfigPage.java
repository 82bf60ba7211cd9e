/*
 * A view page for USB player setup. It titles the screen, builds RoutingControls once and reuses
 * them until release, and sets them as the screen content. When the console has at least one
 * player, it first binds the four lists and the mode selector. RoutingControls looks up the
 * outRouting config, fills both source lists with its ports and both meter lists with its pre/post
 * labels. refreshLayout places a left group, a right group and a mode column across the width.
 * populate reads usbRecords 0 and 1 and player 0.
 */
package lorviDex.usbplayer;

import lorviDex.labels.LabelWidget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.lists.StringList;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.channel6.Params;
import lorviDex.player.PlyEntry;
import lorviDex.routing21.RoutingConfig;
import lorviDex.result.ResultRow;
import lorviDex.app.Context;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.binding7.Track;
import lorviDex.usb.UsbPlayer;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;

public final class UsbConfigPage extends ViewPage {
  private RoutingControls routing;

  public UsbConfigPage(PageContext pageContext) {
    // 119 is the page id that UsbPlayerPage opens from its Setup command.
    super(pageContext, 119);
  }

  @Override
  public final void populate() {
    this.screen.setTitle("USB Player");
    this.screen.setSubtitle("Config");
    // The controls survive repeated populate calls and are rebuilt only after release has cleared
    // them.
    if (this.routing == null) {
      this.routing = new RoutingControls(this.screen);
    }

    RoutingControls current = this.routing;
    ConsoleBase console = this.console;
    RoutingControls controls = current;
    PlyEntry[] players;
    // With no players, none of the lists or the mode selector is bound, but the controls are still
    // shown.
    if ((players = console.stripFilters).length != 0) {
      // Record 0 drives the left lists and record 1 the right ones, each giving one adapter for
      // the source name and one for the meter tap.
      controls.leftSourceSelect.setSelectionHandler(controls.outRouting.usbRecords[0].getAdapter(Params.NameParams.source));
      controls.leftMeterSelect.setSelectionHandler(controls.outRouting.usbRecords[0].getAdapter(Params.MeterParams.tap));
      controls.rightSourceSelect.setSelectionHandler(controls.outRouting.usbRecords[1].getAdapter(Params.NameParams.source));
      controls.rightMeterSelect.setSelectionHandler(controls.outRouting.usbRecords[1].getAdapter(Params.MeterParams.tap));
      // Only the first player's play mode is offered, with two options.
      UsbPlayer usbPlayer = (UsbPlayer)players[0];
      controls.modeSelect.setSelectionWithOptions(usbPlayer.playMode, new String[]{"Single", "Folder"});
    }

    this.screen.setContent(this.routing);
  }

  @Override
  public final void release() {
    if (this.routing != null) {
      this.routing.dispose();
      this.routing = null;
    }

  }

  public static final class RoutingControls extends BaseWidget {
    final StringList leftSourceSelect = new StringList(this.context);
    final StringList leftMeterSelect = new StringList(this.context);
    final StringList rightSourceSelect = new StringList(this.context);
    final StringList rightMeterSelect = new StringList(this.context);
    final DefaultSelector modeSelect = new DefaultSelector(this.context);
    private final TextLabel sourceLeftKnob = new TextLabel(this.context, "Source L", Alignment.CENTER, 1);
    private final TextLabel sourceRightKnob = new TextLabel(this.context, "Source R", Alignment.CENTER, 1);
    private final TextLabel modesKnob = new TextLabel(this.context, "Modes", Alignment.CENTER, 1);
    private final LabelWidget leftBackdrop = new LabelWidget(this.context);
    private final LabelWidget rightBackdrop = new LabelWidget(this.context);
    final RoutingConfig outRouting;

    public RoutingControls(Context context) {
      super(context);
      ConsoleBase console = (new Grouper(context)).mainFrame.console;
      this.outRouting = (RoutingConfig)console.outbox.find("outRouting");
      Track[] ports = this.outRouting.buildPorts(console, false);
      // Both source lists get rows built from the same port array, and both meter lists share one
      // label array.
      ResultRow.createRows(context, this.leftSourceSelect, ports, console);
      String[] inputNames = this.outRouting.getPrePostLabels();
      this.leftMeterSelect.setStrings(inputNames);
      ResultRow.createRows(context, this.rightSourceSelect, ports, console);
      this.rightMeterSelect.setStrings(inputNames);
      this.addChild(this.leftBackdrop);
      this.addChild(this.rightBackdrop);
      this.addChild(this.sourceLeftKnob);
      this.addChild(this.sourceRightKnob);
      this.addChild(this.leftSourceSelect);
      this.addChild(this.rightSourceSelect);
      this.addChild(this.leftMeterSelect);
      this.addChild(this.rightMeterSelect);
      this.addChild(this.modesKnob);
      this.addChild(this.modeSelect);
    }

    @Override
    public final void refreshLayout() {
      float gap = Metrics.gap;
      float column;
      float wide = (column = Metrics.columnWidth) * 2.0F;
      float row = Metrics.rowHeight;
      float labelHeight = Metrics.titleHeight * 0.75F;
      // The fixed widths add up to seven columns, since wide is two: two source lists, two meter
      // lists and the mode column. With column 100, gap 10 and width 1000, spacing is (1000 - 770)
      // / 7, about 32.9.
      float spacing = (this.width - (wide + wide * 2.0F + gap * 7.0F + column)) / 7.0F;
      // The list height is the view height minus the label and three gaps, so each backdrop ends
      // one gap above the bottom edge.
      float listHeight = this.height - gap * 3.0F - labelHeight;
      float leftX = this.x + 7.0F;
      float leftY = this.y + gap;
      float groupWidth = wide + column + spacing;
      this.sourceLeftKnob.setBounds(leftX, leftY, groupWidth, labelHeight);
      float leftListTop = leftY + labelHeight;
      // Each backdrop reaches one gap beyond its group's source and meter lists on every side, so
      // its top edge overlaps the label.
      this.leftBackdrop.setBounds(leftX - gap, leftListTop - gap, groupWidth + gap * 2.0F, listHeight + gap * 2.0F);
      this.leftSourceSelect.setBounds(leftX, leftListTop, wide, listHeight);
      // Each meter list sits one spacing right of its wide source list, and the next group starts
      // one spacing after that meter list.
      float leftMeterX = leftX + (wide + spacing);
      this.leftMeterSelect.setBounds(leftMeterX, leftListTop, column, listHeight);
      float rightX = leftMeterX + (column + spacing);
      float rightY = this.y + gap;
      this.sourceRightKnob.setBounds(rightX, rightY, groupWidth, labelHeight);
      float rightListTop = rightY + labelHeight;
      this.rightBackdrop.setBounds(rightX - gap, rightListTop - gap, groupWidth + gap * 2.0F, listHeight + gap * 2.0F);
      this.rightSourceSelect.setBounds(rightX, rightListTop, wide, listHeight);
      float rightMeterX = rightX + (wide + spacing);
      this.rightMeterSelect.setBounds(rightMeterX, rightListTop, column, listHeight);
      float modesX = rightMeterX + (column + spacing);
      float modesY = this.y + gap;
      this.modesKnob.setBounds(modesX, modesY, column, labelHeight);
      // The mode selector is one row tall under its label, while the lists fill the height.
      this.modeSelect.setBounds(modesX, modesY + labelHeight, column, row);
    }
  }
}
