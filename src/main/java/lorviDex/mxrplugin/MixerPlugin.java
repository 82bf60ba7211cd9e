/*
 * Target for the "MXR-16" model that offers protocol version 1.0 only and builds a new MixerModule
 * bound to itself on each createConsole call.
 */
package lorviDex.mxrplugin;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.mxr.MixerModule;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class MixerPlugin extends Target2 {
	public MixerPlugin(Mixer manager) {
		super(manager);
	}

	@Override
	public final String getModelName() {
		return "MXR-16";
	}

	@Override
	public final ConsoleBase<?> createConsole() {
		return new MixerModule(this);
	}

	@Override
	public final VersionLike[] getVersions() {
		return new VersionLike[]{Version.of(1, 0)};
	}
}
