/*
 * Registers the Avantis mixer type with id 10, its protocol key, brand id 1 and discovery through
 * AvantisConnection. getProtocolMap turns a raw version string into a version via Version.parse,
 * getSectionStrings builds the selectable mix list, and getFirmwares supplies the three firmware
 * targets.
 */
package lorviDex.avantis;

import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.pafl3.PaflFollow;
import lorviDex.metering.AvantisConnection;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.choice.ChoiceOption;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class AvantisDescriptor extends AbstractMixer {
    public AvantisDescriptor() {
        super("Avantis");
    }

    @Override
    public final int getId() {
        return 10;
    }

    @Override
    public final String getProtocol() {
        return "ah_avantis";
    }

    @Override
    public final int getBrandId() {
        return 1;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject settings) {
        return new AvantisConnection(settings);
    }

    @Override
    public final VersionLike getProtocolMap(String raw) {
        return Version.parse(raw, 2, 10);
    }

    @Override
    public final String[] getSections() {
        return new String[]{"Avantis"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List list = new ArrayList();

        // Mono mixes take values one below their number, so "Mix 1" gives 0 and "Mix 40" gives 39.
        for (int n = 1; n <= 40; ++n) {
            list.add(ChoiceOption.create("Mix " + n, n - 1));
        }
        for (int i = 1; i <= 20; ++i) {
            // Stereo mixes start at 41, so "Stereo Mix 1" gives 41 and "Stereo Mix 20" gives 60;
            // no entry in this list gets value 40.
            list.add(ChoiceOption.create("Stereo Mix " + i, i + 40));
        }
        return (ChoiceOption[]) list.toArray(new ChoiceOption[0]);
    }

    @Override
    public final CommandSet getCommands() {
        return new PaflFollow();
    }

    @Override
    public final String getKey() {
        return "avantis";
    }

    @Override
    public final Target2[] getFirmwares(String label) {
        // Each call creates new targets for this.mixer in the order basic, base, Neq.
        return new Target2[]{new AvantisBasic(this.mixer), new AvantisBase(this.mixer), new AvantisNeq(this.mixer)};
    }
}
