/*
 * Firmware target for versions 2.0 and 2.1, each with trailing 1. It adds a DCA count of 16 and 48
 * user routing entries to the settings inherited from WingDcaSends.
 */
package lorviDex.wing;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingDcaRouting extends WingDcaSends {
	public WingDcaRouting(Mixer mixer, String label) {
		super(mixer, label);
		settings.putInt("dcaCount", 16);
		settings.putInt("userRouting", 48);
	}
	@Override
	public VersionLike[] getVersions() {
		Version first = Version.of(2, 0);
		first.trailing = 1;
		Version second = Version.of(2, 1);
		second.trailing = 1;
		return new VersionLike[] {first, second};
	}
}
