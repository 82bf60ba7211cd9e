/*
 * Converts between a Boolean source property and text. fromSource picks one of the two fixed
 * strings, and toSource turns a string back into true only when it exactly equals the true text.
 */
package lorviDex.bindings;

import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;

/**
 * Maps a Boolean property onto two strings.
 */
public final class BooleanStringBinding extends AbstractBinding {

	/**
	 * String representation for <code>True</code>.
	 */
	private final String trueText;
	/**
	 * String representation for <code>False</code>.
	 */
	private final String falseText;


	public BooleanStringBinding(Property<Boolean> source, String trueText, String falseText) {
		super(source);
		this.trueText = trueText;
		this.falseText = falseText;
	}

	@Override
	public Object fromSource(Object source) {
		final Boolean value = (Boolean) source;
		return value ? this.trueText : this.falseText;
	}

	@Override
	public Object toSource(Object dest) {
		// Any other string maps back to false, not just the false text.
		return ((String) dest).equals(this.trueText);
	}

}
