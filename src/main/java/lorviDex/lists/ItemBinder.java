package lorviDex.lists;

import lorviDex.app.Context;

/**
 * Binds values to the views contained in the lists, used in SelectableList.
 */
public interface ItemBinder<V, A> {

  /**
   * Updates an existing view to show item; position is its index in the list.
   */
  void bindItem(A view, V item, int position);
  A createItem(Context context, V item, int position);
}
