/*
 * Holds fixed label arrays for fractions, on/off, mono/stereo and three bands.
 */
package lorviDex.notation;

/**
 * Display label arrays.
 * Pure data constants — no logic, no dependencies.
 */
public final class NoteLabels
{
    /**
     * Fourteen entries: the last seven repeat the first seven with an X suffix.
     */
    public static final String[] fractionLabels    = { "1/4", "1/3", "3/8", "1/2", "2/3", "3/4", "1", "1/4X", "1/3X", "3/8X", "1/2X", "2/3X", "3/4X", "1X" };
    public static final String[] dottedFractionLabels = { "1/4", "3/8", "1/2", "2/3", "1", "4/3", "3/2", "2", "3" };
    public static final String[] onOffLabels       = { "Off", "On" };
    public static final String[] monoStereoLabels  = { "Mono", "Stereo" };
    public static final String[] bandLabels        = { "LO", "MID", "HI" };
}
