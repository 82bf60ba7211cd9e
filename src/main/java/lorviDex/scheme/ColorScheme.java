package lorviDex.scheme;

import lorviDex.style.BoxStyle;
import lorviDex.style.DiagramStyle;
import lorviDex.style.FaderAreaStyle;
import lorviDex.style.FaderStyle;
import lorviDex.style.KnobStyle;
import lorviDex.style.MeterStyle;
import lorviDex.style.PopupStyle;
import lorviDex.style.RootStyle;
import lorviDex.style.SelectionGridStyle;
import lorviDex.style.SliderStyle;
import lorviDex.style.ToggleStyle;
import lorviDex.style.TopNavStyle;

/**
 * The colours of a theme, grouped by the part of the user interface they paint. A theme styler
 * turns each group into the properties of the stylesheet rules of that part; a colour left null
 * keeps what the stylesheet already has.
 *
 * @param <C> colour type
 */
public interface ColorScheme<C> {
	/** The navigation bar at the top and its menu items. */
	TopNavStyle<C> topNav();

	/** Plain areas, off and on. */
	ToggleStyle<C> area();

	/** Popups and their menu items. */
	PopupStyle<C> popup();

	/** Tables; only the border is used. */
	BoxStyle<C> table();

	/** Input fields, off and on. */
	ToggleStyle<C> input();

	/** Buttons, off and on. */
	ToggleStyle<C> button();

	/**
	 * Faders; here as in every group, a colour left null keeps the stylesheet's value.
	 */
	FaderStyle<C> fader();

	/** Mute buttons (and red items), off and on. */
	ToggleStyle<C> mute();

	/** Solo buttons (and yellow items), off and on. */
	ToggleStyle<C> solo();

	/**
	 * The area behind the faders.
	 */
	FaderAreaStyle<C> faderArea();

	/**
	 * Level meters.
	 */
	MeterStyle<C> meter();

	/**
	 * Knobs.
	 */
	KnobStyle<C> knob();

	/** EQ and dynamics diagrams. */
	DiagramStyle<C> diagram();

	/**
	 * Selection grids.
	 */
	SelectionGridStyle<C> selectionGrid();

	/** Text colour of labels. */
	C label();

	/**
	 * The root rules.
	 */
	RootStyle<C> root();

	/** Indicator lamps, off and on. */
	ToggleStyle<C> indicator();

	/**
	 * Sliders.
	 */
	SliderStyle<C> slider();

	/** Background colour of scroll bars. */
	C scrollbar();
}
