package lorviDex.text;

import lorviDex.items.ListItem;

/**
 * A rule a text property or an input field applies to its text, such as a maximum length; the
 * text is taken only when every filter of the field accepts it.
 */
public interface TextFilter extends ListItem {
}
