/*
 * Holds a ConsoleBase descriptor and a MixSelection as a final Binding; the constructor stores
 * both references without checks.
 */
package lorviDex.binding2;

import lorviDex.binding.Binding;
import lorviDex.mix2.MixSelection;
import lorviDex.mixer7.ConsoleBase;

public final class ConfigBinding implements Binding {
  protected final ConsoleBase<?> descriptor;
  protected final MixSelection config;

  public ConfigBinding(ConsoleBase descriptor, MixSelection config) {
    this.descriptor = descriptor;
    this.config = config;
  }
}
