package lorviDex.soundcraftconsole;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.siperformer.SiPerformerModule;
import lorviDex.target.Target2;
import lorviDex.udp.UdpSessionFactory;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The Si family of the Soundcraft brand (2) of AbstractMixer.createBrands: the one model the
 * program holds a target of, the Si Performer ({@link SiPerformerModule}). Its id is the one the
 * processor table gives it (type3.Type3Processor). Nothing declares the family's own discovery,
 * protocol name, version parsing or mixes, so they follow its Soundcraft neighbour
 * (vi.ViDevice): the same network session discovery with its address setting, "sc_si" after
 * "sc_vi", and "Mix 1" to "Mix 24".
 */
public final class SoundcraftConsole extends AbstractMixer {

    private static final String PERFORMER = "Si Performer";

    public SoundcraftConsole() {
        super("Si");
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public int getBrandId() {
        return 2;
    }

    @Override
    public String getKey() {
        return "si";
    }

    @Override
    public String getProtocol() {
        return "sc_si";
    }

    /** As the neighbour's: the session factory, its send limit from the "hiqnetAddr" setting. */
    @Override
    public AbstractDiscovery createDiscovery(DevsonObject devson) {
        final UdpSessionFactory factory = new UdpSessionFactory(devson);
        if (devson != null) {
            factory.setSendLimit(devson.getInt("hiqnetAddr", 1337));
        }
        return factory;
    }

    /** A model named as the Si Performer (its name holds "Si Performer") gets its target; any other none. */
    @Override
    public Target2[] getFirmwares(String model) {
        if (!model.contains(PERFORMER)) {
            return new Target2[0];
        }
        return new Target2[] { new SiPerformerModule(mixer) };
    }

    @Override
    public VersionLike getProtocolMap(String protocol) {
        return Version.parse(protocol, 3, 10);
    }

    @Override
    public String[] getSections() {
        return new String[] { PERFORMER };
    }

    /** "Mix 1" to "Mix 24", valued from 0. */
    @Override
    @SuppressWarnings("unchecked")
    public ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> sections = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            sections.add(ChoiceOption.of("Mix ".concat(String.valueOf(i)), i - 1));
        }
        return sections.toArray(new ChoiceOption[0]);
    }

    @Override
    public CommandSet getCommands() {
        return new FollowModeNames();
    }
}
