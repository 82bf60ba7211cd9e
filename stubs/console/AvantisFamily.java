package console;


/**
 * Console stand-in: the Avantis family (Allen&Heath; app: avantis.AvantisDescriptor,
 * metering.AvantisConnection). Scan name "Avantis"; the object protocol of console.ah.ObjectConsole
 * with the version text "Avantis V1.30 - Rev. 1" (ConsoleConnection.startOn: a text starting with
 * "Avantis" is an Avantis; firmware 1.30, the AvantisNeq target).
 */
public final class AvantisFamily extends AhFamily {

    public AvantisFamily() {
        super("avantis", "Avantis", 18611);
    }

    @Override
    protected String version() {
        return "Avantis V1.30 - Rev. 1";
    }

    /** Meters: the input blocks of its 64 inputs as metering.ExtendedMetering reads them (AhFamily.inputMeters). */
    @Override
    public byte[] meters(int type, int tick) {
        return inputMeters(type, 64, tick);
    }

    @Override
    protected int ammInputs() {
        return 96;
    }
}
