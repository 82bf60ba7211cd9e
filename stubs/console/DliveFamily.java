package console;


/**
 * Console stand-in: the dLive family (Allen&Heath; app: dlive.DLiveDevice,
 * remote4.DLiveDeviceProvider). Scan name "dLive"; the object protocol of console.ah.ObjectConsole
 * with the version text "TLD V1.93 - Rev. 1" (ConsoleConnection.startOn: a text starting with
 * "TLD" is a dLive; DLiveDevice reads the firmware 1.93 in base 16, 1.147, the DLiveMainModule
 * target).
 */
public final class DliveFamily extends AhFamily {

    public DliveFamily() {
        super("dlive", "dLive", 18612);
    }

    @Override
    protected String version() {
        return "TLD V1.93 - Rev. 1";
    }

    /**
     * Meters: the input blocks of its 128 inputs as remote4.DLiveProtocolHandler reads them (0x1001
     * and 0x1002 are 4097 and 4098; AhFamily.inputMeters).
     */
    @Override
    public byte[] meters(int type, int tick) {
        return inputMeters(type, 128, tick);
    }

    @Override
    protected int ammInputs() {
        return 64;
    }
}
