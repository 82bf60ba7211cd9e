package lorviDex.paramsets;

import lorviDex.scales.LinearRange;

/**
 * The linear value types the parameter sets build their controls from, each with its label,
 * decimals and default position given where it is made.
 */
public final class ParamFactory {

    /**
     * Holds only the nested types and is never instantiated.
     */
    private ParamFactory() {
    }

    /**
     * Range from min to max in steps of step, shown with the given decimals; the default is a
     * position between 0 (min) and 1 (max).
     */
    public static class Range extends LinearRange {

        public Range(float min, float max, float step, String label, int decimals, float defaultPosition) {
            this(min, max, step, label, decimals);
            // Set after the base constructor, so it overrides whatever default LinearRange gave.
            this.defaultValue = defaultPosition;
        }

        /**
         * Package-private: outside code must give a default position, except through Depth.
         */
        Range(float min, float max, float step, String label, int decimals) {
            super(min, max, step);
            this.name = label;
            this.decimals = decimals;
        }
    }

    /**
     * A depth (range of attenuation) from min to max in steps of step, shown with the given
     * decimals; it keeps the default position of the scale.
     */
    public static class Depth extends Range {

        public Depth(float min, float max, float step, String label, int decimals) {
            super(min, max, step, label, decimals);
        }
    }
}
