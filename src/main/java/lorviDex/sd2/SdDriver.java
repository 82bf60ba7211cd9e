/*
 * Driver entry for the SD mixer, named "SD" with key "dsd", brand 8 and id 21. Discovery is done
 * by a MixerConnection built from the device data, and the only firmware offered is one
 * SdDeviceType. The protocol map is version 1.0 for any type, there are no section strings, and
 * commands come from FollowModeNames.
 */
package lorviDex.sd2;

import lorviDex.choice.ChoiceOption;
import lorviDex.connection.MixerConnection;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class SdDriver extends AbstractMixer {
    public SdDriver() {
        super("SD");
    }

    @Override
    public final int getBrandId() {
        return 8;
    }

    @Override
    public final int getId() {
        return 21;
    }

    @Override
    public final AbstractDiscovery createDiscovery(DevsonObject deviceData) {
        return new MixerConnection(deviceData);
    }

    @Override
    public final Target2[] getFirmwares(String devsonFilePath) {
        // Whatever the path, this returns one new SdDeviceType for the driver's mixer.
        return new Target2[]{new SdDeviceType(this.mixer)};
    }

    @Override
    public final VersionLike getProtocolMap(String type) {
            return  Version.of(1, 0);
    }

    @Override
    public final String[] getSections() {
        return new String[]{"SD"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings() {
        return new ChoiceOption[0];
    }

    @Override
    public final CommandSet getCommands() {
        return new FollowModeNames();
    }

    @Override
    public final String getKey() {
        return "dsd";
    }
}
