/*
 * Sets the fx count to 4, so ViEffectSetup builds four reverb instances, and reports firmware
 * 6.4.3 and 6.4.4.
 */
package lorviDex.vi;

public class ViEffectAltLevel2 extends ViEffectAltBase {

  public ViEffectAltLevel2(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putInt("fx", 4);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return ViEffectLevel2.createFxPorts();
  }

}
