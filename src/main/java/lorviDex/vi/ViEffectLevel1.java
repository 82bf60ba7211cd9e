/*
 * First Vi 1000 tier: it swaps in a VariantBus console and adds no settings, so ViEffectSetup
 * attaches nothing.
 */
package lorviDex.vi;

public class ViEffectLevel1 extends ViEffectBase {

  public ViEffectLevel1(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
  }

  @Override
  public final lorviDex.mixer7.ConsoleBase<?> createConsole() {
    return new lorviDex.bus.VariantBus(this);
  }

}
