/*
 * Describes this mixer family to the rest of the program through a fixed id, protocol, brand, key
 * and a discovery client built from the device definition. Firmware handling runs through
 * getFirmwares, which reads a version string, picks a pair of targets by the model number taken
 * from it and passes the inherited mixer to each. findFirmware makes the string end in V2 before
 * handing it to the base lookup.
 */
package lorviDex.xair;

import lorviDex.remote.ChannelInfoClient;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mode.ModeNames;
import lorviDex.choice.ChoiceOption;
import lorviDex.target.Target2;
import lorviDex.util.ByteStrings;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;
import lorviDex.follow.FollowModeNames;

import java.util.ArrayList;
import java.util.List;

public final class XAirDevice extends AbstractMixer {

    public XAirDevice() {
        super("X/M AIR");
    }

    @Override
    public final int getId() {
        return 2;
    }

    @Override
    public final String getProtocol() {
        return "mt_xair";
    }

    @Override
    public final int getBrandId() {
        return 0;
    }

    @Override
    public final ChannelInfoClient createDiscovery(DevsonObject deviceDef) {
        return new ChannelInfoClient(deviceDef);
    }

    @Override
    public final VersionLike getProtocolMap(String version) {
        return Version.parse(version, 5, 10);
    }

    @Override
    public final String[] getSections() {
        return new String[]{"XR18", "XR16", "XR12"};
    }

    @Override
    public final String[] getSectionNames() {
        return new String[]{"MR18", "X18", "XR18", "XR16", "XR12"};
    }

    @Override
    public final ChoiceOption[] getSectionStrings() {
        List<ChoiceOption> strings = new ArrayList<>();

        // Builds six choices labelled Bus 1 to Bus 6 whose values run from 0 to 5, so each label
        // is one above its value; Bus 3 maps to 2.
        for (int i = 1; i <= 6; ++i) {
            strings.add(ChoiceOption.of("Bus ".concat(String.valueOf(i)), i - 1));
        }

        return strings.toArray(new ChoiceOption[strings.size()]);
    }

    @Override
    public final ModeNames getCommands() {
        return new FollowModeNames();
    }

    @Override
    public final String getKey() {
        return "x18";
    }

    @Override
    public final Target2 findFirmware(String version) {
        // Lookups always use the V2 variant of the name.
        if (!version.endsWith("V2")) {
            // For example XR16 becomes XR16V2, while XR16V2 passes through unchanged, so the
            // suffix is never doubled.
            version += "V2";
        }

        return super.findFirmware(version);
    }

    @Override
    public final Target2[] getFirmwares(String version) {
        // The flag goes only to the second target of each pair, which stores it in its settings as
        // newAp.
        final boolean isNewAppSeries = version.endsWith("W") || version.endsWith("V2");

        final int model;

        // Each supported model yields two targets, the older one first covering 1.12 and 1.13 and
        // the newer one second covering 1.14 to 1.23; any other model number gives an empty array
        // rather than null.
        if ((model = ByteStrings.modelNumber(version)) == 18) {
            return new Target2[]{new Xr18Mixer(mixer), new Xr18NewApMixer(mixer, isNewAppSeries)};
        } else if (model == 16) {
            return new Target2[]{new Xr16Mixer(mixer), new Xr16NewApMixer(mixer, isNewAppSeries)};
        } else if (model == 12) {
            return new Target2[]{new Xr12Mixer(mixer), new Xr12NewApMixer(mixer, isNewAppSeries)};
        } else {
            return new Target2[0];
        }
    }

}
