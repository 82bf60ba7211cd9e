package lorviDex.tribeconsole;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.console7.InfoService;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The console family listed first under the Music Tribe brand (0) of AbstractMixer.createBrands.
 * Its discovery is the one the tree holds for the consoles that answer "/info" and "/xinfo"
 * (console7.InfoService, whose connection is console7.ConsoleConnection); every model it reports
 * gets the family's target ({@link TribeTarget}), whose console is {@link TribeMixerApp}. No model
 * names, mixes or protocol name of the family are declared: it lists no models, its
 * follow mode picks from the mixes of its model ("Bus 1" to "Bus 16", as its input routing names
 * them), and its protocol name follows its rack sibling's ("mt_" and the key). Its id is the one
 * the processor table gives it (type1.Type1Processor).
 */
public final class TribeConsole extends AbstractMixer {

    public TribeConsole() {
        super("Tribe");
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public int getBrandId() {
        return 0;
    }

    @Override
    public String getKey() {
        return "tribe";
    }

    @Override
    public String getProtocol() {
        return "mt_tribe";
    }

    @Override
    public AbstractDiscovery createDiscovery(DevsonObject settings) {
        return new InfoService(settings);
    }

    /** Every model the family's discovery reports gets the family's target. */
    @Override
    public Target2[] getFirmwares(String model) {
        return new Target2[] { new TribeTarget(mixer, model) };
    }

    @Override
    public VersionLike getProtocolMap(String protocol) {
        return Version.parse(protocol, 2, 10);
    }

    /** No models are known. */
    @Override
    public String[] getSections() {
        return new String[0];
    }

    /** "Bus 1" to "Bus 16", valued from 0: the mix buses of the family's model ({@link TribeModel}). */
    @Override
    @SuppressWarnings("unchecked")
    public ChoiceOption<String>[] getSectionStrings() {
        List<ChoiceOption<String>> sections = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            sections.add(ChoiceOption.of("Bus ".concat(String.valueOf(i)), i - 1));
        }
        return sections.toArray(new ChoiceOption[0]);
    }

    @Override
    public CommandSet getCommands() {
        return new FollowModeNames();
    }
}
