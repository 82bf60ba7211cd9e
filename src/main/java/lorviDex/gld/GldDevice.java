/*
 * Firmware target for the GLD model that creates its console on demand and lists the two firmware
 * versions it accepts, 1.61 and 1.62.
 */
package lorviDex.gld;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * GLD firmware target; the console it builds is a {@link lorviDex.mixer11.Mixer}.
 */
public final class GldDevice extends Target2 {
	public GldDevice(Mixer mixer) {
		super(mixer);
	}

	@Override
	public final String getModelName() {
		return "GLD";
	}

	@Override
	public final ConsoleBase<?> createConsole() {
		return new lorviDex.mixer11.Mixer(this);
	}

	@Override
	public final VersionLike[] getVersions() {
		// Each call builds a fresh array.
		return new VersionLike[] {
				Version.of(1, 61),
				Version.of(1, 62)
		};
	}
}
