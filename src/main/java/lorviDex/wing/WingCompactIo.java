/*
 * Firmware target for version 2.2 and versions 3.0.1 to 3.0.4. It adds channel-to-matrix,
 * channel-delay and mV2 flags on top of the inherited DCA routing settings.
 */
package lorviDex.wing;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingCompactIo extends WingDcaRouting {
	public WingCompactIo(Mixer mixer, String label) {
		super(mixer, label);
		// These puts run after the superclass constructors, so mixToMixSends 16 replaces the 8
		// that WingNamed stored.
		settings.putBoolean("chToMtx", true);
		settings.putBoolean("aChDly", true);
		settings.putBoolean("mV2", true);
		settings.putInt("mixToMixSends", 16);
		// Only the "Wing Compact" and "Wing Rack" labels get localIo 24; any other label leaves it
		// unset.
		if (label.equals("Wing Compact") || label.equals("Wing Rack"))
			settings.putInt("localIo", 24);
	}
	@Override
	public VersionLike[] getVersions() {
		Version first = Version.of(2, 2);
		first.trailing = 1;
		return new VersionLike[] {
				first,
				Version.of(new int[] {3, 0, 1}),
				Version.of(new int[] {3, 0, 2}),
				Version.of(new int[] {3, 0, 3}),
				Version.of(new int[] {3, 0, 4})
		};
	}
}
