package lorviDex.ui4;

/** Listens for text submission. */
public interface TextEnteredListener {
	/** Receives text entered by user. */
	boolean onTextEntered(String text);
}
