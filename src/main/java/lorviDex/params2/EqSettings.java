/*
 * Named EQ component whose nested EqBandValues holds one band's gain, frequency, q and type as
 * plain ints.
 */
package lorviDex.params2;

import lorviDex.components.NamedComponent;

public final class EqSettings extends NamedComponent {
    public static final class EqBandValues {
        public int gain;
        public int frequency;
        public int q;
        public int type;
        }
}
