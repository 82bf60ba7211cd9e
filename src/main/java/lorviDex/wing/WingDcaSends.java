/*
 * Firmware target for version 1.14 with trailing 1. Its createConsole is final and returns a
 * RoutingMixerFollow, so WingDcaRouting, WingCompactIo and WingFlexTrack all use that console.
 */
package lorviDex.wing;

import lorviDex.consoles.RoutingMixerFollow;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingDcaSends extends WingFxSends {
	public WingDcaSends(Mixer mixer, String label) {
		super(mixer, label);
	}
	@Override
	public VersionLike[] getVersions() {
		Version version = Version.of(1, 14);
		version.trailing = 1;
		return new VersionLike[] {version};
	}
	@Override
	public final ConsoleBase<?> createConsole() {
		return new RoutingMixerFollow(this);
	}
}
