package lorviDex.items;

/**
 * A constraint on the text a property or an input field takes, such as a maximum length. A text
 * is valid when every constraint of its field accepts it.
 */
public interface ListItem {
	boolean accepts(String text);
}
