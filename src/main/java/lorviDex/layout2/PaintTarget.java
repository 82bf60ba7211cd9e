/*
 * One contract for panels that paint, take a boolean callback and lay out.
 */
package lorviDex.layout2;

import lorviDex.ui3.BooleanCallback;
import lorviDex.widget2.LayoutItem;

public interface PaintTarget<T> extends Painter<T>, BooleanCallback, LayoutItem {
}
