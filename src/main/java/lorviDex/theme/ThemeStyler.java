/*
 * Copies colors from a color scheme into a stylesheet as CSS-like rules. Each color becomes a
 * ColorProperty stored under a selector string and a property name, and null colors are skipped.
 * applyTheme walks the scheme's component styles in a fixed order through three helpers: applyPair
 * for a normal/enabled toggle, applyBox for background and border, and applyTriple, which adds the
 * foreground color. The stylesheet is kept in a field so the helpers can reach it.
 */
package lorviDex.theme;

import lorviDex.colors.RgbaColor;
import lorviDex.css.Stylesheet;
import lorviDex.cssprops.ColorProperty;
import lorviDex.scheme.ColorScheme;
import lorviDex.style.BoxStyle;
import lorviDex.style.DiagramStyle;
import lorviDex.style.FaderAreaStyle;
import lorviDex.style.FaderStyle;
import lorviDex.style.KnobStyle;
import lorviDex.style.MeterStyle;
import lorviDex.style.PanelStyle;
import lorviDex.style.PopupStyle;
import lorviDex.style.RootStyle;
import lorviDex.style.SelectionGridStyle;
import lorviDex.style.SliderStyle;
import lorviDex.style.ToggleStyle;
import lorviDex.style.TopNavStyle;

public final class ThemeStyler {
	/**
	 * Set at the start of each applyTheme call; the helpers write into it, so they can't be used
	 * before a first call.
	 */
	private Stylesheet theme;

	public void applyTheme(ColorScheme<RgbaColor> skin, Stylesheet theme) {
		this.theme = theme;

		TopNavStyle topNav = skin.topNav();
		applyTriple(topNav, "top-nav");
		applyBox(topNav.items.normal, "menu-item");
		applyBox(topNav.items.enabled, "menu-item enabled");

		applyPair(skin.area(), "area");

		PopupStyle popupStyle = skin.popup();
		applyTriple(popupStyle, "popup");
		applyBox(popupStyle.items.normal, "popup menu-item");
		applyBox(popupStyle.items.enabled, "popup menu-item enabled");

		// Only the table style's border is copied.
		applyColor((RgbaColor) skin.table().border, "table", "border-color");

		applyPair(skin.input(), "input");
		applyPair(skin.button(), "button");

		FaderStyle sliderL = skin.fader();
		applyColor((RgbaColor) sliderL.slot, "fader", "slot-color");
		applyColor((RgbaColor) sliderL.tickBright, "fader", "tick-bright-color");
		applyColor((RgbaColor) sliderL.tickDark, "fader", "tick-dark-color");
		applyColor((RgbaColor) sliderL.touchOverlay, "fader", "touch-overlay-color");

		// Mute and solo each feed two selectors, so the same colors land under a color-named rule
		// and under a button-specific rule.
		applyPair(skin.mute(), "red");
		applyPair(skin.mute(), "button mute");
		applyPair(skin.solo(), "yellow");
		applyPair(skin.solo(), "button solo");

		FaderAreaStyle sliderArea = skin.faderArea();
		applyColor((RgbaColor) sliderArea.background, "area fader", "background-color");
		applyColor((RgbaColor) sliderArea.enabledBorder, "area fader enabled", "border-color");

		MeterStyle meter = skin.meter();
		applyColor((RgbaColor) meter.greenOff, "meter", "green-off-color");
		applyColor((RgbaColor) meter.greenOn, "meter", "green-on-color");
		applyColor((RgbaColor) meter.yellowOff, "meter", "yellow-off-color");
		applyColor((RgbaColor) meter.yellowOn, "meter", "yellow-on-color");
		applyColor((RgbaColor) meter.redOff, "meter", "red-off-color");
		applyColor((RgbaColor) meter.redOn, "meter", "red-on-color");

		KnobStyle knobL = skin.knob();
		applyColor((RgbaColor) knobL.color, "knob", "color");
		applyColor((RgbaColor) knobL.slot, "knob", "slot-color");

		DiagramStyle eq = skin.diagram();
		applyColor((RgbaColor) eq.color, "diagram", "color");
		applyColor((RgbaColor) eq.gainLine, "diagram", "gain-line-color");
		applyColor((RgbaColor) eq.enabledGainLine, "diagram enabled", "gain-line-color");
		applyColor((RgbaColor) eq.enabledGrLine, "diagram enabled", "gr-line-color");
		applyColor((RgbaColor) eq.enabledLevelArea, "diagram enabled", "level-area-color");

		SelectionGridStyle theKeys = skin.selectionGrid();
		applyColor((RgbaColor) theKeys.color, "selection-grid", "color");
		applyColor((RgbaColor) theKeys.background, "selection-grid", "background-color");
		applyColor((RgbaColor) theKeys.backgroundB, "selection-grid", "background-b-color");

		// Label and scrollbar are single colors, passed without a cast.
		applyColor(skin.label(), "label", "color");

		RootStyle colorRoot = skin.root();
		applyColor((RgbaColor) colorRoot.background, "root", "background-color");
		// The overlay color goes under the "popup overlay" selector, even though it comes from the
		// root style.
		applyColor((RgbaColor) colorRoot.overlayBackground, "popup overlay", "background-color");

		ToggleStyle biT = skin.indicator();
		applyBox(biT.normal, "indicator");
		applyBox(biT.enabled, "indicator enabled");

		SliderStyle s = skin.slider();
		applyColor((RgbaColor) s.tickBright, "slider", "tick-bright-color");
		applyColor((RgbaColor) s.enabledColor, "slider enabled", "color");
		applyColor((RgbaColor) s.enabledBackground, "slider enabled", "background-color");
		applyColor((RgbaColor) s.enabledBorder, "slider enabled", "border-color");

		applyColor(skin.scrollbar(), "scrollbar", "background-color");
	}

	private void applyPair(ToggleStyle<RgbaColor> p, String s) {
		// For example, "button" yields the rules "button" and "button enabled", each with
		// background-color and border-color, four properties in all.
		applyBox(p.normal, s);
		applyBox(p.enabled, s + " enabled");
	}

	private void applyBox(BoxStyle<RgbaColor> p, String s) {
		applyColor(p.background, s, "background-color");
		applyColor(p.border, s, "border-color");
	}

	private void applyTriple(PanelStyle<RgbaColor> p, String s) {
		// Same as applyBox, plus the foreground under "color".
		applyColor(p.background, s, "background-color");
		applyColor(p.border, s, "border-color");
		applyColor(p.color, s, "color");
	}

	private void applyColor(RgbaColor c, String ss, String s) {
		// A null color leaves the rule untouched; a non-null color is put under that property
		// name, and theme.rule is called again for every property.
		if (c == null) return;
		theme.rule(ss).properties.put(s, new ColorProperty(c));
	}
}
