/*
 * Base Vi target: it keeps the model title, uses a plain BusDevice console, reports version 1.0
 * and sets the stBus flag from the title.
 */
package lorviDex.vi;

public class ViEffectBase extends lorviDex.target.Target2 {

  protected final String model;

  public ViEffectBase(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer);
    this.model = model;
    // Titles from ViDevice such as "Vi 200" or "Vi 1000" set stBus to true, while "Vi 4" sets it
    // to false.
    settings.putBoolean("stBus", model.endsWith("00"));
  }

  @Override
  public final String getModelName() {
    return model;
  }

  @Override
  public lorviDex.mixer7.ConsoleBase<?> createConsole() {
    return new lorviDex.bus.BusDevice(this);
  }

  @Override
  public lorviDex.version.VersionLike[] getVersions() {
    return new lorviDex.version.VersionLike[] {
        lorviDex.version.Version.of(1, 0)
    };
  }

}
