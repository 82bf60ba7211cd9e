/*
 * Adds the v645 flag, so ViEffectSetup creates four mute groups, and reports firmware 6.4.5.
 */
package lorviDex.vi;

public class ViEffectLevel3 extends ViEffectLevel2 {

  public ViEffectLevel3(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putBoolean("v645", true);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return createV645Ports();
  }

  /**
   * The chorus, delay and alternate level-3 tiers share this; each call returns a new array.
   */
  static lorviDex.version.VersionLike[] createV645Ports() {
    return new lorviDex.version.VersionLike[] {
        lorviDex.version.Version.of(new int[] {6, 4, 5})
    };
  }

}
