/*
 * Registers the MXR console family. It names one section, "MXR-16", creates a MixerSession for
 * discovery, and returns a MixerPlugin target only for that type. It also lists ten mix choices
 * and reports itself disabled.
 */
package lorviDex.mxrplugin;

import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.choice.ChoiceOption;
import lorviDex.session.MixerSession;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class MixerFactory extends AbstractMixer {
	public MixerFactory() {
		super("MXR");
	}

	@Override
	public final int getBrandId() {
		return 9;
	}

	@Override
	public final int getId() {
		return 22;
	}

	@Override
	public final String getProtocol() {
		return null;
	}

	@Override
	public final AbstractDiscovery createDiscovery(DevsonObject client) {
		return new MixerSession(client);
	}

	@Override
	public final Target2[] getFirmwares(String type) {
		// The comparison ignores case, so "mxr-16" also matches; a null type compares false and
		// gets the empty array.
		if("MXR-16".equalsIgnoreCase(type))
			return new Target2[]{new MixerPlugin(mixer)};
		return new Target2[0];
	}

	@Override
	public final VersionLike getProtocolMap(String startupMsg) {
		return Version.parse(startupMsg, 2, 10);
	}

	@Override
	public final String[] getSections() {
		return new String[]{"MXR-16"};
	}

	@Override
	public final ChoiceOption<String>[] getSectionStrings() {
		List<ChoiceOption<String>> options = new ArrayList<>();
		int				 id = 0;
		// Labels count from 1 while ids count from 0: "Mix 1" gets id 0 and "Mix 10" gets id 9.
		for(int i = 1; i <= 10; i++) {
			options.add(ChoiceOption.of("Mix "+i, id++));
		}
		return options.toArray(new ChoiceOption[0]);
	}

	@Override
	public final CommandSet getCommands() {
		return new FollowModeNames();
	}

	@Override
	public final String getKey() {
		return "mrx";
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}
}
