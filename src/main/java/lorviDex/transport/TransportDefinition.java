package lorviDex.transport;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.NoDiscovery;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * A console family the model of TransportFactory's processor, under the Unknown brand (9). The program holds no connection
 * for it: it has no firmwares (so no console of it can be selected), its discovery finds nothing
 * and it is not offered. Nothing gives its model data; its id is the next after the processor table's ids.
 */
public final class TransportDefinition extends AbstractMixer {

    public TransportDefinition() {
        super("Transport");
    }

    @Override
    public int getId() {
        // Kept apart from the ids the processor table hands out.
        return 23;
    }

    @Override
    public int getBrandId() {
        return 9;
    }

    @Override
    public String getKey() {
        return "transport";
    }

    /** No protocol: no console of the family answers. */
    @Override
    public String getProtocol() {
        // Null rather than a name: no console of the family answers.
        return null;
    }

    @Override
    public boolean isEnabled() {
        // False keeps the family from being offered.
        return false;
    }

    @Override
    public AbstractDiscovery createDiscovery(DevsonObject settings) {
        return new NoDiscovery(settings);
    }

    /** No firmware of any model is known. */
    @Override
    public Target2[] getFirmwares(String model) {
        // An empty array for every model, so no console of the family can be selected.
        return new Target2[0];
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

    @Override
    @SuppressWarnings("unchecked")
    public ChoiceOption<String>[] getSectionStrings() {
        // Java cannot create a generic array, so a raw zero-length array is returned under the
        // unchecked suppression.
        return new ChoiceOption[0];
    }

    @Override
    public CommandSet getCommands() {
        // The same command set as the Tribe family.
        return new FollowModeNames();
    }
}
