/*
 * Sets the fx count to 8 for eight reverb instances.
 */
package lorviDex.vi;

public class ViDelayLevel2 extends ViDelayBase {

  public ViDelayLevel2(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putInt("fx", 8);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    // Builds its own array holding the same two versions, 6.4.3 and 6.4.4, that
    // ViEffectLevel2.createFxPorts returns.
    return new lorviDex.version.VersionLike[] {
        lorviDex.version.Version.of(new int[] {6, 4, 3}),
        lorviDex.version.Version.of(new int[] {6, 4, 4})
    };
  }

}
