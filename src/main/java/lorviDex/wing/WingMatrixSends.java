/*
 * Firmware target for version 1.12 with trailing 1. It adds no settings over WingAuxSends and
 * replaces its console with a RoutingFollow.
 */
package lorviDex.wing;

import lorviDex.consoles.RoutingFollow;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingMatrixSends extends WingAuxSends {
	public WingMatrixSends(Mixer mixer, String label) {
		super(mixer, label);
	}
	@Override
	public VersionLike[] getVersions() {
		Version version = Version.of(1, 12);
		version.trailing = 1;
		return new VersionLike[] {
			version
		};
	}
	@Override
	public ConsoleBase<?> createConsole() {
		return new RoutingFollow(this);
	}
}
