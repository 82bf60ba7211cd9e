package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.selector.DefaultSelector;

public final class StringList extends SelectableList<String, BindableButton> {

  public StringList(Context context) {
    super(context);
  }

  public final void setStrings(String[] strings) {
    // Values go through the data list, so later changes to that list update the buttons.
    setDataList(DefaultSelector.toList(strings));
  }
}
