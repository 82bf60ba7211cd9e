/*
 * Adds the v645 flag, so ViEffectSetup creates four mute groups, and reports firmware 6.4.5 only.
 */
package lorviDex.vi;

public class ViDelayLevel3 extends ViDelayLevel2 {

  public ViDelayLevel3(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putBoolean("v645", true);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return ViEffectLevel3.createV645Ports();
  }

}
