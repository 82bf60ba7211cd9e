/*
 * Wraps a SelectableList with a title text label and a label widget, sized at construction from
 * the list's size. The layout stacks title, label widget and list in that order, stretched across.
 */
package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.LinearPanel;
import lorviDex.widget2.LayoutItem;
import lorviDex.label2.TextLabel;
import lorviDex.base.BaseWidget;

public final class SelectableListHolder<V, A extends BindableButton> extends BaseWidget {

  public final SelectableList<V, A> list;

  private final LabelWidget labelWidget;
  private final TextLabel textLabel;

  public SelectableListHolder(Context context, SelectableList<V, A> list, String title) {
    super(context);
    labelWidget = new LabelWidget(game);
    this.list = list;
    textLabel = new TextLabel(context, title);
    addWidget(labelWidget);
    addWidget(list);
    addWidget(textLabel);
    // The size is copied once, so later changes to the list's size are not reflected here.
    offset.x = list.getSize().x;
    offset.y = list.getSize().y;
  }

  @Override
  public final LayoutItem getLayoutItem() {
    LinearPanel panel = new LinearPanel(textLabel, labelWidget, list);
    panel.crossSizeMode = 1;
    return panel.getLayout();
  }
}
