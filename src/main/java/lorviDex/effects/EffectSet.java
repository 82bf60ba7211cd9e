package lorviDex.effects;

import com.badlogic.gdx.graphics.Color;

import lorviDex.css.Stylesheet;
import lorviDex.items.ThemeSource;
import lorviDex.model.Theme;

/**
 * The theme every widget reads its styles from; one set is shared by all widgets.
 */
public final class EffectSet {
    /**
     * One stylesheet per set, shared by every widget that reads this set.
     */
    public final Stylesheet stylesheet = new Stylesheet();
    /** The window's background, from the root rule's background-color, each 0 to 1. */
    public float red;
    /**
     * Green and blue have the same 0 to 1 range as red.
     */
    public float green;
    public float blue;
    /** The theme whose sheet was applied last; null until a theme is applied. */
    public Theme activeTheme;
    /** Packed colour drop shadows under knobs and handles are drawn with: black at half opacity. */
    public float shadowColor = Color.toFloatBits(0f, 0f, 0f, 0.5f);

    /** The colour of hint texts (packed float bits): the dim text colour unless a theme sets another. */
    public final Shade hintColor = new Shade(lorviDex.theme.Color2.DIM);

    /** A colour of the set, as packed float bits. */
    public static final class Shade {
        /**
         * Boxed Float; the constructor always sets it, so it starts out non-null.
         */
        public Float value;

        Shade(float value) {
            this.value = value;
        }
    }
    /** Whether the shared effects follow a newly picked theme; off unless turned on. */
    public final Toggle toggle = new Toggle();

    /** An on/off switch of the shared effects. */
    public static final class Toggle {
        /**
         * False unless something turns it on.
         */
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** Makes the picked theme the one the shared effects belong to. */
    public void applyTo(Theme theme, ThemeSource source) {
        // Records the theme only; the stylesheet and the colour fields stay as they are.
        activeTheme = theme;
    }
}
