package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.geom.Vec2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

/**
 * The panel of an effect, made by a layout factory for the effect node it shows. It is placed
 * through its view, at the size its palette asks for, and shows the effect once
 * {@link #bindEffect(EffectNode, InputCell, int, ConsoleBase)} bound it.
 */
public class Layout extends BaseWidget {
    /** The effect shown, or null before the first bind. */
    protected EffectNode<?> effect;
    /** The cell the effect is shown for. */
    protected InputCell cell;
    /** Index of the effect within its cell. */
    protected int index;
    /** The console the effect belongs to. */
    protected ConsoleBase<?> console;

    public Layout(Context context) {
        super(context);
    }

    /**
     * Shows the effect: the panel keeps the effect, the cell it is shown for, its index there and
     * its console, and lays its children out again once it has a width. Panels that bind controls
     * to the parameters of the effect override this (and call it first when they use the fields).
     */
    public void bindEffect(EffectNode<?> effect, InputCell cell, int index, ConsoleBase<?> console) {
        this.effect = effect;
        this.cell = cell;
        this.index = index;
        this.console = console;
        if (width > 0) {
            refreshLayout();
        }
    }

    /** The item placed for the panel: the panel itself unless a subclass shows another widget. */
    public LayoutItem getView() {
        return this;
    }

    /** The size the panel asks for. */
    public Vec2 getPalette() {
        return getSize();
    }
}
