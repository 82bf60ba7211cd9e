/*
 * Top delay tier: adds the cues flag, so ViEffectSetup installs a CueList, and reports firmware
 * 6.4.6 to 6.4.8.
 */
package lorviDex.vi;

public final class ViDelayLevel4 extends ViDelayLevel3 {

  public ViDelayLevel4(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
    settings.putBoolean("cues", true);
  }

  @Override
  public final lorviDex.version.VersionLike[] getVersions() {
    return ViEffectLevel4.createCuePorts();
  }

}
