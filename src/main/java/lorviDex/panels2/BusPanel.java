/*
 * Abstract panel that stacks a fixed "Bus Setup" title, a plain label and a subclass-supplied bus
 * setup layout into one linear layout. Subclasses only supply the content, and buildLayout is
 * final so this stacking order cannot be changed.
 */
package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.widget2.LayoutItem;

public abstract class BusPanel extends BaseWidget
{
  private final TextLabel titleLabel = new TextLabel(context, "Bus Setup");
  private final LabelWidget label = new LabelWidget(context);
  
  public BusPanel(Context context)
  {
    super(context);
    addChild(label);
    addChild(titleLabel);
  }

  protected abstract AbstractLayout createBusSetup();

  @Override
  public final LayoutItem buildLayout()
  {
    // createBusSetup is called again on every buildLayout, so the content layout is rebuilt each
    // pass rather than cached.
    AbstractLayout content = createBusSetup();
    return new LinearPanel(titleLabel, label, content.getLayout()).getLayout();
  }
}
