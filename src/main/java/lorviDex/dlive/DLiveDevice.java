/*
 * Describes the dLive mixer model: fixed id 11, brand id 1, protocol name and key, a
 * DLiveDeviceProvider for discovery and a PaflFollow command set. Protocol strings become legacy
 * versions, section choices list the mix buses, and getFirmwares offers a main target and a UFX
 * target on the same mixer.
 */
package lorviDex.dlive;

import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.pafl3.PaflFollow;
import lorviDex.remote4.DLiveDeviceProvider;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class DLiveDevice extends AbstractMixer {

    public DLiveDevice() {
        super("dLive");
    }

    @Override
    public int getId() {
        return 11;
    }

    @Override
    public String getProtocol() {
        return "ah_dlive";
    }

    @Override
    public int getBrandId() {
        return 1;
    }

    @Override
    public AbstractDiscovery createDiscovery(DevsonObject dev) {
        return new DLiveDeviceProvider(dev);
    }

    @Override
    public VersionLike getProtocolMap(String protocol) {
        // The string is parsed with arguments 2 and 16, and only its parsed parts are rewrapped,
        // so the returned map is a Version.Legacy.
        final Version legacy = Version.parse(protocol, 2, 16);
        return new Version.Legacy(legacy.parts);
    }

    @Override
    public String[] getSections() {
        return new String[]{"dLive"};
    }

    @Override
    public ChoiceOption<String>[] getSectionStrings() {

        final List<ChoiceOption<String>> mix = new ArrayList<>();

        // Mix options carry zero-based values: Mix 1 is 0 and Mix 64 is 63.
        for (int i = 1; i <= 64; i++) {
            mix.add(ChoiceOption.of("Mix " + i, i - 1));
        }

        // Stereo mixes carry 64 + i, so Stereo Mix 1 is 65 and Stereo Mix 32 is 96; no option is
        // given 64.
        for (int i = 1; i <= 32; i++) {
            mix.add(ChoiceOption.of("Stereo Mix " + i, 64 + i));
        }

        return mix.toArray(new ChoiceOption[0]);
    }

    @Override
    public CommandSet getCommands() {
        return new PaflFollow();
    }

    @Override
    public String getKey() {
        return "dlive";
    }

    @Override
    public Target2[] getFirmwares(String layout) {
        // Both targets share one mixer; only the UFX target sets the "ufx" feature, in its own settings.
        return new Target2[]{
                new DLiveMainModule(mixer),
                new DLiveUfxModule(mixer),
        };
    }
}
