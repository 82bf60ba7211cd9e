/*
 * Describes one console type to the wider mixer framework: its fixed identifiers, two section
 * names, 48 mix choices, how a version string is parsed, and which device objects are made for
 * discovery and for a given device id. isEnabled reports false for this type. Discovery builds a
 * device from the dm72 package, while getFirmwares builds this package's Dm7Device.
 */
package lorviDex.dm7;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class Dm7Definition extends AbstractMixer {

    public Dm7Definition() {
        super("DM7");
    }

    @Override
    public final String getProtocol() {
        return "yam_dm7";
    }

    @Override
    public final String getKey() {
        return "yamaha-dm7";
    }

    @Override
    public final int getId() {
        return 20;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject devsonObject) {
        return new lorviDex.dm72.Dm7Device(devsonObject);
    }

    @Override
    public final String[] getSections() {
        return new String[] {"DM7", "DM7C"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption> tree = new ArrayList<>();
        // Labels run "Mix 1" to "Mix 48" while their values run 0 to 47, so "Mix 1" carries 0.
        for (int i = 1; i <= 48; i++) tree.add(ChoiceOption.of("Mix " + i, i - 1));
        return tree.toArray(new ChoiceOption[0]);
    }

    @Override
    public final VersionLike getProtocolMap(String spec) {
        // Every "V" is stripped before parsing, so "V1.70" is parsed as "1.70".
        return Version.parse(spec.replace("V", ""), 2, 10);
    }

    @Override
    public final int getBrandId() {
        return 5;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final Target2[] getFirmwares(String deviceId) {
        // Ids not starting with "DM7" get an empty array; a null id throws, since startsWith is
        // called on it.
        if (!deviceId.startsWith("DM7")) return new Target2[0];
        return new Target2[] {new Dm7Device(mixer, deviceId)};
    }

    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }
}
