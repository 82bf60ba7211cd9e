package lorviDex.wingdiscovery;

/** Translates 0-based indices into text.
 * */
public interface IndexFormatter
{
	/** @param index 0-based index to translate into some text. */
	String format(final int index);
}
