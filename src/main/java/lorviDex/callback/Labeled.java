/*
 * Anything that can report a text label through getLabel.
 */
package lorviDex.callback;

public interface Labeled {
	public String getLabel();
}
