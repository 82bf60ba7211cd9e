/*
 * Sets the fx count to 8, so ViEffectSetup builds eight reverb instances, and reports firmware
 * 6.4.3 and 6.4.4.
 */
package lorviDex.vi;

public class ViChorusLevel2 extends ViChorusBase {

  public ViChorusLevel2(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putInt("fx", 8);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return ViEffectLevel2.createFxPorts();
  }

}
