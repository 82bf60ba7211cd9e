/*
 * Vi effect target whose console is a ConfigBus; ViDevice builds the Vi 5000 and 7000 tiers on it.
 */
package lorviDex.vi;

public class ViChorusBase extends ViEffectBase {

  public ViChorusBase(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
  }

  @Override
  public final lorviDex.mixer7.ConsoleBase<?> createConsole() {
    return new lorviDex.bus.ConfigBus(this);
  }

}
