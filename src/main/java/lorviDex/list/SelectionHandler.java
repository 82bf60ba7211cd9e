/*
 * Receives each new content widget of a slot and places it.
 */
package lorviDex.list;

import lorviDex.widgets.Widget;

public interface SelectionHandler<T extends Widget> {
    void onSelected(T item);

    void draw(Widget item);
}
