package lorviDex.yamahadesk;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;
import lorviDex.yamaha2.YamahaTfProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The TF family of the Yamaha brand (5) of AbstractMixer.createBrands: the models its discovery
 * (yamaha2.YamahaTfProvider) looks for, each a {@link TfTarget} whose console is the TF engine
 * track. Its id is the one the processor table gives it (type15.Type15Processor). The protocol
 * name, key and version parsing follow the Yamaha neighbour (dm3.Dm3Plugin), and the mixes a
 * follow mode picks from are those of the TF model (mixer26.YamahaTfDevice: 8 mono and 6 stereo
 * mixes), as nothing declares others.
 */
public final class YamahaDesk extends AbstractMixer {

    /** The mixes of the TF model: its mono mixes and its stereo mixes. */
    private static final int MIX_COUNT = 8 + 6;

    public YamahaDesk() {
        super("TF");
    }

    @Override
    public int getId() {
        return 15;
    }

    @Override
    public int getBrandId() {
        return 5;
    }

    @Override
    public String getKey() {
        return "yamaha-tf";
    }

    @Override
    public String getProtocol() {
        return "yam_tf";
    }

    @Override
    public AbstractDiscovery createDiscovery(DevsonObject settings) {
        return new YamahaTfProvider(settings);
    }

    /** A model of the family (its name starts with "TF") gets its target; any other none. */
    @Override
    public Target2[] getFirmwares(String model) {
        if (!model.startsWith("TF")) {
            return new Target2[0];
        }
        return new Target2[] { new TfTarget(mixer, model) };
    }

    /** Every "V" is removed before parsing, as for the Yamaha neighbour. */
    @Override
    public VersionLike getProtocolMap(String protocol) {
        return Version.parse(protocol.replace("V", ""), 2, 10);
    }

    /** The models the family's discovery looks for. */
    @Override
    public String[] getSections() {
        return new String[] { "TF1", "TF3", "TF5", "TF-RACK" };
    }

    /** "Mix 1" to "Mix 14", valued from 0. */
    @Override
    @SuppressWarnings("unchecked")
    public ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> list = new ArrayList<>();
        for (int index = 1; index <= MIX_COUNT; index++) {
            list.add(ChoiceOption.of("Mix ".concat(String.valueOf(index)), index - 1));
        }
        return list.toArray(new ChoiceOption[0]);
    }

    @Override
    public CommandSet getCommands() {
        return new FollowModeNames();
    }
}
