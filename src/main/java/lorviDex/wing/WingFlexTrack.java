/*
 * Highest firmware target, for versions 3.0.5 and 3.0.6. It keeps every WingCompactIo setting,
 * including localIo for the Rack and Compact labels, and adds the flT flag.
 */
package lorviDex.wing;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class WingFlexTrack extends WingCompactIo {
	public WingFlexTrack(Mixer mixer, String label) {
		super(mixer, label);
		settings.putBoolean("flT", true);
	}
	@Override
	public final VersionLike[] getVersions() {
		return new VersionLike[] {
			Version.of(new int[] {3, 0, 5}), Version.of(new int[] {3, 0, 6})
		};
	}
}
