/*
 * Shows both channels' 31 GEQ gains like Eq31Section, under another label.
 */
package lorviDex.eq3;

public final class Flex15Eq extends Eq31Section {
    public Flex15Eq(EqModule f) {
        super(f, 2);
    }

    @Override
    public final String getLabel() {
        return "Flex 15 GEQ";
    }
}
