/*
 * Describes the Wing mixer family: fixed identifiers, the "b_wing" protocol, device discovery,
 * section labels, extra channel views and firmware selection. getProtocolMap turns a reported
 * version string into a Version that can be compared. getFirmwares lists every firmware target
 * from the highest version range to the lowest, and findFirmware picks the head of that list.
 */
package lorviDex.wing;

import lorviDex.choice.ChoiceOption;
import lorviDex.binding4.Binding;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.mix2.MixContext;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.follow.FollowModeNames;
import lorviDex.routing10.RoutingCellMapper;
import lorviDex.routing10.RoutingIndexMapper;
import lorviDex.target.Target2;
import lorviDex.commands.CommandSet;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;
import lorviDex.wingdiscovery.WingDeviceConnection;
import java.util.ArrayList;
import java.util.List;

public final class WingDefinition extends AbstractMixer {
	public WingDefinition() {
		super("Wing");
	}
	@Override
	public final int getId() {
		return 6;
	}
	@Override
	public final String getProtocol() {
		return "b_wing";
	}
	@Override
	public final int getBrandId() {
		return 0;
	}
	@Override
	public final AbstractDiscovery createDiscovery(DevsonObject settings) {
		return new WingDeviceConnection(settings);
	}
	@Override
	public final String getKey() {
		return "wing";
	}
	@Override
	public final String[] getSections() {
		return new String[] {
				"Wing", "Wing Rack", "Wing Compact"
		};
	}
	@Override
	public final ChoiceOption<String>[] getSectionStrings() {
		// Builds 24 options. Because index keeps counting across both loops, Bus 1–16 get indices
		// 0–15 and Mtx 1–8 get indices 16–23.
		List<ChoiceOption<String>> list = new ArrayList<>();
		int index = 0;
		for (int num = 1; num <= 16; num++)
			list.add(ChoiceOption.create("Bus " + num, index++));
		for (int num = 1; num <= 8; num++)
			list.add(ChoiceOption.create("Mtx " + num, index++));
		return list.toArray(new ChoiceOption[list.size()]);
	}
	@Override
	public final CommandSet getCommands() {
		return new FollowModeNames();
	}
	@Override
	public final List<Binding> createChannelViews(MixContext context) {
		List<Binding> list = super.createChannelViews(context);
		// The two routing mappers are appended only when the console has followers; otherwise the
		// inherited views are returned unchanged.
		if (context.getConsole().followers != null) {
			list.add(new RoutingIndexMapper(context));
			list.add(new RoutingCellMapper(context));
		}
		return list;
	}
	@Override
	public final VersionLike getProtocolMap(String string) {
		// For "2.1-develop" the text is cut at the first hyphen to "2.1". Because the full string
		// contains "develop", the last part of the parsed version is raised by one. "2.1-rc" is
		// cut the same way but not raised.
		boolean develop = false;
		int hyphen = string.indexOf("-");
		if (hyphen != -1) {
			develop = string.contains("develop");
			string = string.substring(0, hyphen);
		}
		Version version = Version.parse(string, 3, 10);
		// development builds rank one step above their base version
		if (develop) {
			int[] parts = version.parts;
			// The parts array is changed in place, so the returned Version carries the increment.
			parts[parts.length - 1]++;
		}
		return version;
	}
	@Override
	public final Target2 findFirmware(String modelName) {
		// Whatever the model name, this returns the WingFlexTrack target, because it is first in
		// the array getFirmwares builds.
		return getFirmwares(modelName)[0];
	}
	@Override
	public final Target2[] getFirmwares(String modelName) {
		// Each call builds fresh instances. WingBase takes no label, so its model name stays
		// "Wing" whatever modelName is.
		return new Target2[] {
				new WingFlexTrack(mixer, modelName),
				new WingCompactIo(mixer, modelName),
				new WingDcaRouting(mixer, modelName),
				new WingDcaSends(mixer, modelName),
				new WingFxSends(mixer, modelName),
				new WingMatrixSends(mixer, modelName),
				new WingAuxSends(mixer, modelName),
				new WingMixSends(mixer, modelName),
				new WingNamed(mixer, modelName),
				new WingBase(mixer)};
	}
}
