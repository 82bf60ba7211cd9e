/*
 * Describes one mixer family to the host: fixed brand, model and protocol ids, a discovery service
 * built from the given settings, section names, six mix choices and a command set. getFirmwares
 * turns a device name into a variant and builds one Dm3Effect and one Dm3VariantEffect for it,
 * both given this plugin's mixer field. The two targets differ in the versions they offer and in
 * the extra amm flag.
 */
package lorviDex.dm3;

import java.util.ArrayList;
import java.util.List;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.yamaha.YamahaDm3Service;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.devson.DevsonObject;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dm3Plugin extends AbstractMixer {

    public Dm3Plugin() {
        super("DM3");
    }

    @Override public final int getBrandId() { return 5; }

    @Override public final int getId() { return 14; }

    @Override public final String getProtocol() { return "yam_dm3"; }

    @Override
    public final AbstractDiscovery createDiscovery(final DevsonObject settings) {
        return new YamahaDm3Service(settings);
    }

    @Override
    public final Target2[] getFirmwares(final String name) {
        // Names without the DM3 prefix get an empty array rather than null, so callers can loop
        // over the result without a check.
        if (!name.startsWith("DM3")) {
            return new Target2[]{};
        }
        String variant;
        // A name containing DM3S, such as "DM3S V2", picks DM3S; any other DM3 name picks DM3, the
        // only variant that Dm3Effect gives the Dante flag.
        if (name.contains("DM3S")) {
            variant = "DM3S";
        } else {
            variant = "DM3";
        }
        return new Target2[]{
                new Dm3Effect(mixer, variant),
                new Dm3VariantEffect(mixer, variant)
        };
    }

    @Override
    public final VersionLike getProtocolMap(final String name) {
        // Every capital V is removed before parsing, so "V2.1" is parsed as "2.1".
        return Version.parse(name.replace("V", ""), 2, 10);
    }

    @Override public final String[] getSections() { return new String[]{"DM3", "DM3S"}; }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> list = new ArrayList<>();
        for (int index = 1; index <= 6; index += 1) {
            // Labels run from Mix 1 to Mix 6 while the values run from 0 to 5, one below each
            // label number.
            list.add(ChoiceOption.of("Mix ".concat(String.valueOf(index)), index - 1));
        }
        return list.toArray(new ChoiceOption[0]);
    }

    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }

    @Override public final String getKey() { return "yamaha-dm"; }
}
