/*
 * A SelectableList of strings: setStrings copies an array into a new ObservableList and binds it
 * as the data list, giving one button per string in array order.
 */
package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.observable.ObservableList;

import java.util.Arrays;

public final class StringList extends SelectableList<String, BindableButton> {

  public StringList(Context context) {
    super(context);
  }

  public final void setStrings(String[] strings) {
    // Reserving the array's length as capacity before adding all the strings.
    final ObservableList<String> list = new ObservableList<>(strings.length);
    list.addAll(Arrays.asList(strings));
    setDataList(list);
  }
}
