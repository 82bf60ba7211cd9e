/*
 * Vi effect target whose console is a StereoBus; it is the only tier for Vi 2, 4 and 6 and the
 * first for Vi 200 to 600.
 */
package lorviDex.vi;

public class ViDelayBase extends ViEffectBase {

  public ViDelayBase(final lorviDex.mixer8.Mixer mixer, final String model) {
    super(mixer, model);
  }

  @Override
  public final lorviDex.mixer7.ConsoleBase<?> createConsole() {
    return new lorviDex.bus.StereoBus(this);
  }

}
