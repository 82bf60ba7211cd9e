/*
 * Metering variant that reads the equaliser packet as one run of 16-bit values. It requests that
 * packet from the control manager instead of the metering processor.
 */
package lorviDex.metering;

import lorviDex.rta.ControlManager;
import lorviDex.rta.RtaState;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.bytes.ByteReader;
import lorviDex.mixer9.MixerFactory;
import lorviDex.protocol.Packet;
import lorviDex.transport4.MissingRequestException;

public class ExtendedMetering extends MeteringBase {
    public ExtendedMetering(AbstractChannelHost host, MixerFactory factory) {
        super(host, factory);
    }

    @Override
    protected void readEq(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        r.skip(126);
        RtaState eq = this.host.rta;
        float[] values = eq.levels.getValue();
        for (int i = 0; i < values.length; i++)
            values[i] = toDecibels(r.readInt() & 0xFFFF);
        eq.levels.setValue(values, null);
    }

    @Override
    protected void addSettingsRoute() {
        ControlManager control = ((MixerFactory) this.factory).createControlManager();
        try {
            getTransport().router.sendRequestTo(control, control.getIndex(), 4103);
        } catch (MissingRequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear map onto a 120-unit span: 27501 gives 0, 0 gives -120, and 55002 gives 120.
     */
    public static float toDecibels(int value) {
        return ((value / 27501f) - 1) * 120f;
    }
}
