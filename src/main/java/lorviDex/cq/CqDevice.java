/*
 * Describes the CQ console family to the mixer framework through fixed ids, protocol and key
 * strings, discovery, and the model and mix lists. createDiscovery hands the device description to
 * a CqDiscovery. For a given model label, getFirmwares builds one plain CqEffect and one
 * CqDcaEffect on this device's mixer, so each model is offered both without and with DCA buses.
 */
package lorviDex.cq;

import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.reader.CqDiscovery;
import lorviDex.rta.RtaFollowType;
import lorviDex.target.Target2;
import lorviDex.commands.CommandSet;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;

public final class CqDevice extends AbstractMixer {
    public CqDevice() {
        super("CQ");
    }

    @Override
    public final int getId() {
        return 16;
    }

    @Override
    public final String getProtocol() {
        return "ah_cq";
    }

    @Override
    public final int getBrandId() {
        return 1;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject devson) {
        return new CqDiscovery(devson);
    }

    @Override
    public final VersionLike getProtocolMap(String s) {
        return Version.parse(s, 2, 10);
    }

    @Override
    public final String[] getSections() {
        // These model labels are the names CqMixerLayout compares against; it treats any label
        // other than CQ-12 or CQ-18 like CQ-20.
        return new String[]{"CQ-20", "CQ-18", "CQ-12"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        // Builds six choices whose labels count from one and whose values count from zero, so "Mix
        // 1" maps to 0 and "Mix 6" to 5.
        ArrayList<ChoiceOption> list = new ArrayList<ChoiceOption>();
        int i = 1;
        while (i <= 6) {
            list.add(ChoiceOption.of("Mix " + i, i - 1));
            ++i;
        }
        return ((ChoiceOption[])list.toArray((Object[])new ChoiceOption[0]));
    }

    @Override
    public final CommandSet getCommands() {
        return new RtaFollowType();
    }

    @Override
    public final String getKey() {
        return "cq";
    }

    @Override
    public final Target2[] getFirmwares(String label) {
        // Returns the plain target and the DCA target; each has its own settings, so only the DCA
        // one has dcaGrp set.
        return new Target2[]{new CqEffect(this.mixer, label), new CqDcaEffect(this.mixer, label)};
    }
}
