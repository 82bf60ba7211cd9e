/*
 * Adds an fx count of 4, so ViEffectSetup builds four reverb instances, and reports firmware 6.4.3
 * and 6.4.4.
 */
package lorviDex.vi;

public class ViEffectLevel2 extends ViEffectLevel1 {

  public ViEffectLevel2(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putInt("fx", 4);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return createFxPorts();
  }

  /**
   * The chorus and alternate level-2 tiers also use this; each call returns a new array.
   */
  static lorviDex.version.VersionLike[] createFxPorts() {
    return new lorviDex.version.VersionLike[] {
        lorviDex.version.Version.of(new int[] {6, 4, 3}),
        lorviDex.version.Version.of(new int[] {6, 4, 4})
    };
  }

}
