package lorviDex.mixer7;

/**
 * A colour scheme whose options are the same for every mixer it is asked for.
 */
public abstract class ColorSet extends ColorScheme {
}
