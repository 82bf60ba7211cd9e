package lorviDex.device2;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.io.MixerConnection;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.pafl3.PaflFollow;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The Qu family: the Qu16, Qu24 and Qu32 targets of this package, found by the Qu discovery.
 * Its id is 7, the number the processor factory leaves to its console factory; protocol and key
 * follow the family's other descriptors (GldDescriptor, AvantisDescriptor), as does the mix list
 * (4 mono mixes, then 3 stereo mixes, as the Qu16 model has them).
 */
public final class DeviceSpec extends AbstractMixer {
	public DeviceSpec() {
		super("Qu");
	}

	@Override
	public final int getId() {
		return 7;
	}

	@Override
	public final String getProtocol() {
		return "ah_qu";
	}

	@Override
	public final int getBrandId() {
		return 1;
	}

	@Override
	public final AbstractDiscovery createDiscovery(DevsonObject props) {
		return new MixerConnection(props);
	}

	@Override
	public final VersionLike getProtocolMap(String protocol) {
		return Version.parse(protocol, 2, 10);
	}

	@Override
	public final String[] getSections() {
		return new String[] { "Qu16", "Qu24", "Qu32" };
	}

	/** The mono mixes, then the stereo mixes, numbered one past the last mono mix. */
	@Override
	public final ChoiceOption<String>[] getSectionStrings() {
		List<ChoiceOption<String>> list = new ArrayList<>();
		for (int i = 1; i <= 4; i++)
			list.add(ChoiceOption.of("Mix " + i, i - 1));
		for (int i = 1; i <= 3; i++)
			list.add(ChoiceOption.of("Stereo Mix " + i, 4 + i));
		return list.toArray(new ChoiceOption[0]);
	}

	@Override
	public final CommandSet getCommands() {
		return new PaflFollow();
	}

	@Override
	public final String getKey() {
		return "qu";
	}

	/** The targets of the model with the given name; none for a name of no Qu model. */
	@Override
	public final Target2[] getFirmwares(String model) {
		Target2[] all = {
				new Qu16BasicModel(mixer), new Qu16FeatureModel(mixer),
				new Qu24BasicModel(mixer), new Qu24FeatureModel(mixer),
				new Qu32BasicModel(mixer), new Qu32FeatureModel(mixer),
				new Qu32ExtendedModel(mixer), new Qu32LiteModel(mixer) };
		List<Target2> found = new ArrayList<>();
		for (Target2 target : all) {
			if (target.getModelName().equals(model)) {
				found.add(target);
			}
		}
		return found.toArray(new Target2[0]);
	}
}
