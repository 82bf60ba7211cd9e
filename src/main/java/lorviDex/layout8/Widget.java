package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

/**
 * A part of a screen as a layout takes it: a built layout (see
 * {@link lorviDex.element.LayoutElement}) or a widget that says it is one.
 */
public interface Widget extends LayoutItem {
}
