package lorviDex.decor;

import lorviDex.css.Stylesheet.Declaration;

/** The styled box behind a hint or indicator text; its owner draws the text over it. */
public class Tooltip extends StyledBackground {
	/** Takes the colours and the border of the declaration, as {@link #applyStyle} does. */
	public void apply(Declaration style) {
		applyStyle(style);
	}
}
