/*
 * Public switches that choose which parameters a SourceFilter moves; every boolean starts true.
 */
package lorviDex.filter3;

import lorviDex.annotations.FieldOption;

public final class FilterOptions {

    /**
     * Sends are included only when this is 1; any other value skips all sends.
     */
    @FieldOption(description = "sendFilter")
    public int sendFilterMode = 1;

    @FieldOption(description = "adjustGate")
    public boolean gateEnabled = true;

    @FieldOption(description = "adjustComp")
    public boolean compEnabled = true;

    @FieldOption(description = "adjustMain")
    public boolean mainEnabled = true;

    @FieldOption(description = "adjustAuxMain")
    public boolean auxMainEnabled = true;
}
