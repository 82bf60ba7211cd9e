/*
 * Describes the GLD console model to the mixer framework: fixed identifiers, a protocol key, a
 * single section and the choice list of mix targets. Discovery goes through a GldConsole built
 * from the supplied properties, and commands come from PaflFollow. Any firmware version string
 * yields the same single GldDevice target.
 */
package lorviDex.gld;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.console2.GldConsole;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.pafl3.PaflFollow;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class GldDescriptor extends AbstractMixer {
	public GldDescriptor() {
		super("GLD");
	}

	@Override
	public final int getId() {
		return 4;
	}

	@Override
	public final String getProtocol() {
		return "ah_gld";
	}

	@Override
	public final int getBrandId() {
		return 1;
	}

	@Override
	public final AbstractDiscovery createDiscovery(DevsonObject props) {
		return new GldConsole(props);
	}

	@Override
	public final VersionLike getProtocolMap(String protocol) {
		return Version.parse(protocol, 2, 10);
	}

	@Override
	public final String[] getSections() {
		return new String[] { "GLD" };
	}

	@Override
	public final ChoiceOption<String>[] getSectionStrings() {
		List<ChoiceOption<String>> list = new ArrayList<>();

		// Mix 1 to 20 map to values 0 to 19, and Stereo Mix 1 to 10 map to 21 to 30, which gives
		// 30 options in one array.
		for (int i = 1; i <= 20; i++)
			list.add(ChoiceOption.of("Mix " + i, i - 1));

		for (int i = 1; i <= 10; i++)
			list.add(ChoiceOption.of("Stereo Mix " + i, 20 + i));

		return list.toArray(new ChoiceOption[0]);
	}

	@Override
	public final CommandSet getCommands() {
		return new PaflFollow();
	}

	@Override
	public final String getKey() {
		return "gld";
	}

	@Override
	public final Target2[] getFirmwares(String vers) {
		return new Target2[] { new GldDevice(mixer) };
	}
}
