package lorviDex.toggle;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of toggle buttons (e.g. the scope and filter switches above a settings list):
 * the title, then the buttons added with {@link #addWidget(Widget)}, spread over the given number
 * of rows.
 */
public class Selector extends BaseWidget
{
  private final TextLabel title;
  private final List<Widget> buttons = new ArrayList<>();
  private final int rows;

  /** A group whose buttons stand in one row. */
  public Selector(Context context, String title)
  {
    this(context, title, 1);
  }

  /** A group whose buttons are spread over the given number of rows (at least one). */
  public Selector(Context context, String title, int rows)
  {
    super(context);
    this.title = new TextLabel(context, title);
    this.rows = Math.max(1, rows);
    super.addChild(this.title);
  }

  @Override
  public void addChild(Widget child)
  {
    super.addChild(child);
    buttons.add(child);
  }

  @Override
  public LayoutItem createLayout()
  {
    LinearLayout row = new RowLayout(0, Metrics.spacing);
    row.addChild(title);
    LinearLayout column = new FlexLayout(0, Metrics.spacing);
    // Buttons fill the rows one after the other, as evenly as they go.
    int perRow = (buttons.size() + rows - 1) / rows;
    for (int r = 0; r < rows; r++)
    {
      LinearLayout line = new RowLayout(0, Metrics.spacing);
      for (int i = r * perRow; i < Math.min(buttons.size(), (r + 1) * perRow); i++)
      {
        if (buttons.get(i).isVisible()) line.addChild(buttons.get(i));
      }
      column.addChild(line.getLayout());
    }
    row.addChild(column.getLayout());
    return row.getLayout();
  }
}
