/*
 * Top Vi 1000 tier: adds the cues flag, so ViEffectSetup installs a CueList on the bus, and
 * reports firmware 6.4.6 to 6.4.8.
 */
package lorviDex.vi;

public final class ViEffectLevel4 extends ViEffectLevel3 {

  public ViEffectLevel4(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putBoolean("cues", true);
  }

  @Override
  public final lorviDex.version.VersionLike[] getVersions() {
    return createCuePorts();
  }

  /**
   * The chorus, delay and alternate level-4 tiers return this too; each call builds a new
   * three-entry array.
   */
  static lorviDex.version.VersionLike[] createCuePorts() {
    return new lorviDex.version.VersionLike[] {
        lorviDex.version.Version.of(new int[] {6, 4, 6}),
        lorviDex.version.Version.of(new int[] {6, 4, 7}),
        lorviDex.version.Version.of(new int[] {6, 4, 8})
    };
  }

}
