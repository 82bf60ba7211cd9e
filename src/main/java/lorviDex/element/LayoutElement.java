package lorviDex.element;

import lorviDex.widget2.LayoutItem;

/**
 * A built layout as a layout item, e.g. the content a block of controls is laid out by (every
 * {@link lorviDex.layout8.AbstractLayout} is one).
 */
public interface LayoutElement extends LayoutItem, lorviDex.layout8.Widget {
}
