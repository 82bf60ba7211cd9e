package lorviDex.label2;

/**
 * Something that shows a text and can hand it out.
 */
public interface TextProvider {
	/** The text currently shown. */
	String getText();
}
