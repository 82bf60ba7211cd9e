package lorviDex.theme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import lorviDex.colors.RgbaColor;
import lorviDex.css.Stylesheet;
import lorviDex.cssprops.ColorProperty;
import lorviDex.scheme.ColorScheme;
import lorviDex.style.FaderStyle;
import lorviDex.style.ToggleStyle;
import lorviDex.util2.ColorUtils;
import org.junit.jupiter.api.Test;

class ThemeStylerTest {

    @SuppressWarnings("unchecked")
    private static ColorScheme<RgbaColor> scheme(Map<String, Object> parts) {
        // Parts not given are empty styles (all colours null); label/scrollbar are null.
        return (ColorScheme<RgbaColor>) Proxy.newProxyInstance(ThemeStylerTest.class.getClassLoader(),
                new Class<?>[] {ColorScheme.class}, (p, m, a) -> parts.containsKey(m.getName())
                        ? parts.get(m.getName())
                        : m.getReturnType() == Object.class ? null : m.getReturnType().getDeclaredConstructor().newInstance());
    }

    @Test
    void schemeColoursBecomeRulePropertiesAndNullsKeepTheSheet() {
        RgbaColor red = RgbaColor.rgb(200, 10, 20);
        RgbaColor dark = RgbaColor.rgb(1, 2, 3);
        RgbaColor grey = RgbaColor.rgb(10, 20, 30);
        ToggleStyle<RgbaColor> mute = new ToggleStyle<>();
        mute.normal.background = red;
        mute.enabled.border = dark;
        FaderStyle<RgbaColor> fader = new FaderStyle<>();
        fader.tickDark = grey;
        Map<String, Object> parts = new HashMap<>();
        parts.put("mute", mute);
        parts.put("fader", fader);
        // The label is a plain colour, not a style object.
        parts.put("label", red);

        Stylesheet sheet = new Stylesheet();
        // This value must survive, since the fader's slot colour is left null.
        sheet.rule("fader").properties.put("slot-color", "9,9,9,255");
        new ThemeStyler().applyTheme(scheme(parts), sheet);

        // Mute colours go to the generic and the button selector; on state adds " enabled".
        assertEquals(new ColorProperty(red), sheet.rule("red").properties.get("background-color"));
        assertEquals(new ColorProperty(red), sheet.rule("button mute").properties.get("background-color"));
        assertEquals(new ColorProperty(dark), sheet.rule("button mute enabled").properties.get("border-color"));
        // The on-state border goes only to the " enabled" rule, not to the plain one.
        assertNull(sheet.rule("button mute").properties.get("border-color"));
        assertEquals(new ColorProperty(red), sheet.rule("label").properties.get("color"));

        // A null colour leaves the existing property; a set one reaches the readers as text.
        Stylesheet.Declaration d = sheet.find("fader");
        assertEquals("9,9,9,255", d.get("slot-color"));
        // Compared after parsing, so the text format need not match character for character.
        assertEquals(ColorUtils.rgbaToFloat(10, 20, 30, 255), ColorUtils.parseColor(d.get("tick-dark-color")));
    }
}
