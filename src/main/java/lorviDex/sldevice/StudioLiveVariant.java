/*
 * A single StudioLive III model target. It keeps the name it was given, creates a MixerPlugin
 * bound to itself as its console, and accepts firmware versions 2.7.2, 2.8.1 and 2.8.2.
 */
package lorviDex.sldevice;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.target.DeviceTarget;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class StudioLiveVariant extends DeviceTarget {
	private final String deviceName;

    public StudioLiveVariant( Mixer mixer, String string) {
        super(mixer);
        this.deviceName = string;
	}

    @Override
    public final String getName() {
        return this.deviceName;
	}

    @Override
    public final ConsoleBase<?> createConsole() {
		// Each call creates a new console instance.
		return new MixerPlugin(this);
	}
	
	@Override
    public final VersionLike[] getSupportedVersions() {
        return new VersionLike[] {Version.of(new int[] {2, 7, 2}), Version.of(new int[] {2, 8, 1}),
                Version.of(new int[] {2, 8, 2})};
	}
}
