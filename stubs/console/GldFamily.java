package console;


/**
 * Console stand-in: the GLD family (Allen&Heath; app: gld.GldDescriptor, console2.GldConsole). Its
 * scan is answered with the name "GLD"; its connection is the object protocol of
 * console.ah.ObjectConsole, whose header request is answered with the version text "GLD-80 V1.62 -
 * Rev. 1" (ConsoleConnection.startOn takes a text that starts with none of Bridge, Avantis, TLD or
 * iDR as a GLD, and reads the firmware 1.62 of the GldDevice target from it). Meters: the packet
 * types console2.MeterSubscriber subscribes, read by console2.StateUpdater.
 */
public final class GldFamily extends AhFamily {

    public GldFamily() {
        super("gld", "GLD", 18610);
    }

    @Override
    protected String version() {
        return "GLD-80 V1.62 - Rev. 1";
    }
}
