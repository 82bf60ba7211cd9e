package console;

import console.ah.Frames;
import console.ah.ObjectConsole;

import java.nio.ByteBuffer;

/**
 * Console stand-in: the iLive family (Allen&Heath; app: ilive.IliveDevice, meter.MeteringDriver).
 * Scan name "iDR64"; the object protocol of console.ah.ObjectConsole, with the iLive's greeting
 * (mixer13.MixerConnection: hello [1,2], then [1,1] by UDP to port 51324), the version text "iDR64
 * V1.95" (ConsoleConnection.startOn: a text starting with "iDR" names its model in its first word,
 * firmware 1.95, the IliveInput target). Its connection's host (mixer13.MixerDataHandler) asks two
 * setup steps: the header (16386, answered with the version text) and the settings (16396,
 * answered with no data). Meters: the types meter.MeteringModule subscribes (32768 on, in large
 * frames, as their numbers pass the small header), in the words meter.MeterRouting reads
 * (console2.MeterReader: 1/256 dB, with no offset).
 */
public final class IliveFamily extends AhFamily {

    public IliveFamily() {
        super("ilive", "iDR64", 18613, 51324);
    }

    @Override
    protected String version() {
        return "iDR64 V1.95";
    }

    @Override
    public byte[] stepReply(Frames.Frame step) {
        return step.type == 16396 ? new byte[0] : super.stepReply(step);
    }

    @Override
    public byte[] meters(int type, int tick) {
        ByteBuffer b = ByteBuffer.allocate(1200);
        for (int i = 0; i < 600; i++) {
            b.putShort((short) (ObjectConsole.level(i, tick) * 256));
        }
        return b.array();
    }
}
