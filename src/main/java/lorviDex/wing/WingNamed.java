/*
 * First labeled firmware target, for version 1.6 with trailing 1. It reports the label given at
 * construction as its model name, and sets mixToMixSends to 8 and turns on auxPeq2.
 */
package lorviDex.wing;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingNamed extends WingBase {
	private final String label;
	public WingNamed(Mixer mixer, String label) {
		super(mixer);
		this.label = label;
		// Subclass constructors write to the same settings after this one returns, so
		// WingCompactIo's later 16 replaces this 8.
		settings.putInt("mixToMixSends", 8);
		settings.putBoolean("auxPeq2", true);
	}
	@Override
	public final String getModelName() {
		return label;
	}
	@Override
	public VersionLike[] getVersions() {
		Version version = Version.of(1, 6);
		version.trailing = 1;
		return new VersionLike[] {version};
	}
}
