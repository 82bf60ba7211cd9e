package lorviDex.effects14;

import lorviDex.observe.DataListener;

/**
 * Told about each new value of a float level, e.g. a meter or a peak value; the origin is null
 * for values read from the console.
 */
public interface FloatListener extends DataListener<Float> {
}
