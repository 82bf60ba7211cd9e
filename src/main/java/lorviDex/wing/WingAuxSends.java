/*
 * Firmware target for versions 1.10 and 1.11, each with trailing set to 1. It keeps the settings
 * inherited from WingMixSends and builds a RoutingMonitor console instead of a RoutingTalkback.
 */
package lorviDex.wing;

import lorviDex.consoles.RoutingMonitor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingAuxSends extends WingMixSends {
	public WingAuxSends(Mixer mixer, String label) {
		super(mixer, label);
	}
	@Override
	public VersionLike[] getVersions() {
		Version first = Version.of(1, 10);
		first.trailing = 1;
		Version second = Version.of(1, 11);
		second.trailing = 1;
		return new VersionLike[] {
				first, second
		};
	}
	@Override
	public ConsoleBase<?> createConsole() {
		return new RoutingMonitor(this);
	}
}
