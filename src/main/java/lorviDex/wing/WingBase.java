/*
 * Root firmware target, matching versions 1.2 through 1.5, reporting the fixed model name "Wing"
 * and building a RoutingBase console. WingNamed and its chain of subclasses extend it.
 */
package lorviDex.wing;

import lorviDex.consoles.RoutingBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class WingBase extends Target2 {
	public WingBase(Mixer mixer) {
		super(mixer);
	}
	@Override
	public String getModelName() {
		return "Wing";
	}
	@Override
	public VersionLike[] getVersions() {
		// Unlike most subclass versions, these leave trailing unset.
		return new VersionLike[] {
			Version.of(1, 2), Version.of(1, 3), Version.of(1, 4), Version.of(1, 5)
		};
	}
	@Override
	public ConsoleBase<?> createConsole() {
		return new RoutingBase(this);
	}
}
