package lorviDex.shape;

import lorviDex.css.Stylesheet.Declaration;
import lorviDex.decor.StyledBackground;

/**
 * The background and frame of a button, styled from a declaration: "background-color",
 * "border-color" and "border-width". The owner insets its content by the frame's thickness.
 */
public class Border extends StyledBackground {
	/** Width of the frame, from "border-width"; 0 when the style has none. */
	public float thickness;
	/** Packed colour of the frame, from "border-color"; 0 when the style has none. */
	public float color;

	/** Takes the colours and the frame width of the declaration. */
	public void apply(Declaration style) {
		// Style first, because thickness and color copy fields that applyStyle fills. In the other
		// order they would copy the previous values.
		applyStyle(style);
		thickness = borderWidth;
		color = border;
	}
}
