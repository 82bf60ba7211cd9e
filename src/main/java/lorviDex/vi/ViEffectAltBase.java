/*
 * Vi effect target whose console is a WideBus; ViDevice builds the Vi 2000 and 3000 tiers on it.
 */
package lorviDex.vi;

public class ViEffectAltBase extends ViEffectBase {

  public ViEffectAltBase(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
  }

  @Override
  public final lorviDex.mixer7.ConsoleBase<?> createConsole() {
    return new lorviDex.bus.WideBus(this);
  }

}
