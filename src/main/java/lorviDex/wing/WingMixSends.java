/*
 * Firmware target for versions 1.7, 1.8 and 1.9, each with trailing 1. It keeps the WingNamed
 * settings and label and supplies a RoutingTalkback console in place of RoutingBase.
 */
package lorviDex.wing;

import lorviDex.consoles.RoutingTalkback;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingMixSends extends WingNamed {
	public WingMixSends(Mixer mixer, String label) {
		super(mixer, label);
	}
	@Override
	public VersionLike[] getVersions() {
		Version first = Version.of(1, 7);
		first.trailing = 1;
		Version second = Version.of(1, 8);
		second.trailing = 1;
		Version third = Version.of(1, 9);
		third.trailing = 1;
		return new VersionLike[] {
				first, second, third
		};
	}
	@Override
	public ConsoleBase<?> createConsole() {
		return new RoutingTalkback(this);
	}
}
