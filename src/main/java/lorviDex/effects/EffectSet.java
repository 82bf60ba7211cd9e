package lorviDex.effects;

import com.badlogic.gdx.graphics.Color;

import lorviDex.css.Stylesheet;
import lorviDex.model.Theme;

/**
 * The theme every widget reads its styles from; one set is shared by all widgets.
 */
public final class EffectSet {
    public final Stylesheet stylesheet = new Stylesheet();
    /** The window's background, from the root rule's background-color, each 0 to 1. */
    public float red;
    public float green;
    public float blue;
    /** The theme whose sheet was applied last; null until a theme is applied. */
    public Theme activeTheme;
    /** Packed colour drop shadows under knobs and handles are drawn with: black at half opacity. */
    public float shadowColor = Color.toFloatBits(0f, 0f, 0f, 0.5f);
}
