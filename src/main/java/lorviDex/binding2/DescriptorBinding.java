/*
 * Pairs a ConsoleBase descriptor with a MixSelection as a final Binding; its constructor sets both
 * fields once, with no validation.
 */
package lorviDex.binding2;

import lorviDex.binding.Binding;
import lorviDex.mix2.MixSelection;
import lorviDex.mixer7.ConsoleBase;

public final class DescriptorBinding implements Binding {
  protected final ConsoleBase<?> descriptor;
  protected final MixSelection config;

  public DescriptorBinding(ConsoleBase descriptor, MixSelection config) {
    this.descriptor = descriptor;
    this.config = config;
  }
}
