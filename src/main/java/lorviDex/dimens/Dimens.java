package lorviDex.dimens;

import lorviDex.ui3.Metrics;

/**
 * Default sizes of the widgets a user places on the mixer canvas, in canvas units. A canvas
 * layout is saved in these units, so they are the base metrics of the large layout at density 1
 * and do not follow the screen: a layout keeps its proportions on every device.
 */
public final class Dimens {

    /** One grid cell: a button, a selection field, a label's width. */
    public static final float cellWidth = Metrics.cellWidth;
    /**
     * These values are read from Metrics once, when this class initialises; a later change to
     * Metrics does not reach them.
     */
    public static final float cellHeight = Metrics.cellHeight;

    /** Height of a label: the text line of the large layout. */
    public static final float labelHeight = 40f;

    /** Width of one meter; a meter is eight times as tall. */
    public static final float meterWidth = Metrics.meterWidth;

    /** Width of a fader; it is three times as tall. */
    public static final float faderWidth = Metrics.cellWidth;

    /** A knob takes a square cell, as wide as a grid cell. */
    public static final float knobWidth = Metrics.cellWidth;
    /**
     * This uses cellWidth, not cellHeight, so the knob stays square even when grid cells are not.
     */
    public static final float knobHeight = Metrics.cellWidth;

    private Dimens() {
    }
}
