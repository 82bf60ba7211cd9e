/*
 * Shows a channel's insert curves on four needle gauges: the two input curves under "Pre" and the
 * two output curves under "Post", with one set of tick labels between the columns. applyInsert
 * loads the curves and hides the whole panel when either input curve is missing. buildLayout sizes
 * the gauges and labels and lays out pre column, tick labels and post column side by side under
 * the plain label.
 */
package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.labels.LabelWidget;
import lorviDex.channel5.Channel;
import lorviDex.gauge.NeedleGauge;
import lorviDex.gauge.TickLabels;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

public final class InsertPanel extends BaseWidget
{
  private final LabelWidget label = new LabelWidget(context);
  private final TextLabel preLabel = new TextLabel(context, "Pre");
  private final TextLabel postLabel = new TextLabel(context, "Post");
  private final NeedleGauge gauge1;
  private final NeedleGauge gauge2;
  private final NeedleGauge gauge3;
  private final NeedleGauge gauge4;
  private final TickLabels tickLabels;
  
  public InsertPanel(Context context)
  {
    super(context);
    // The console for the gauges is taken from the main frame reached through a new Grouper.
    ConsoleBase console = new Grouper(context).mainFrame.console;
    gauge1 = new NeedleGauge(context, console);
    gauge2 = new NeedleGauge(context, console);
    gauge3 = new NeedleGauge(context, console);
    gauge4 = new NeedleGauge(context, console);
    // The tick labels are built from the first gauge only, so both columns share its scale.
    tickLabels = new TickLabels(context, gauge1);
    
    addChild(label);
    
    addChild(preLabel);
    addChild(postLabel);
    
    addChild(gauge1);
    addChild(gauge2);
    addChild(gauge3);
    addChild(gauge4);
    
    addChild(tickLabels);
  }

  public final void applyInsert(Channel channelInfo)
  {
    // Only the two input curves are checked; when either is null no gauge model is changed and the
    // panel is hidden.
    if(channelInfo.curveInAlt == null || channelInfo.curveIn == null)
    {
      setVisible(false);
      return;
    }
    
    gauge1.setModel(channelInfo.curveIn);
    gauge2.setModel(channelInfo.curveOut);
    gauge3.setModel(channelInfo.curveInAlt);
    gauge4.setModel(channelInfo.curveOutAlt);
    setVisible(true);
    // Layout is refreshed only once the panel has a width, since before the first layout there is
    // nothing to rearrange.
    if(width > 0) refreshLayout();
  }

  @Override
  public final LayoutItem buildLayout()
  {
    // Gauges take 70% of the standard gauge size and the column labels half the normal font size.
    final float size = Metrics.gaugeSize * 0.7f;
    gauge1.setSize(size);
    gauge2.setSize(size);
    gauge3.setSize(size);
    gauge4.setSize(size);
    
    final float labelSize = Metrics.fontSize * 0.5f;
    preLabel.setTextSize(labelSize);
    postLabel.setTextSize(labelSize);
    
    FlexLayout preColumn = new FlexLayout(0, Metrics.gap);
    preColumn.crossSizeMode = 0;
    preColumn.addChild(preLabel);
    RowLayout preRow = new RowLayout(4, Metrics.gap);
    preRow.addChild(gauge1);
    // The second gauge of each column is added only while it is shown, so a column holds one or
    // two gauges.
    if(gauge2.isShown()) preRow.addChild(gauge2);
    preColumn.addChild(preRow.getLayout());
    
    FlexLayout postColumn = new FlexLayout(0, Metrics.gap);
    postColumn.crossSizeMode = 0;
    postColumn.addChild(postLabel);
    RowLayout postRow = new RowLayout(4, Metrics.gap);
    postRow.addChild(gauge3);
    if(gauge4.isShown()) postRow.addChild(gauge4);
    postColumn.addChild(postRow.getLayout());
    
    RowLayout row = new RowLayout(0, 0);
    row.addChild(preColumn.getLayout());
    row.addChild(tickLabels);
    row.addChild(postColumn.getLayout());
    
    // No title widget is passed, so only the label sits above the gauge row.
    return new LinearPanel(null, label, row.getLayout()).getLayout();
  }

}
