/*
 * Returns no routes when no source was set. Otherwise it returns route A, built from the main
 * source and group, followed by the bank B slot stored in labels.
 */
package lorviDex.channel28;

import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.channel6.InputRouting;

public final class LabelGroup extends InputRouting {

  RouteSlot labels;

  @Override
  public final Binding[] buildRoutes() {
    if (getSource() == null) {
      return new Binding[0];
    } else {
      return new Binding[] {new RouteSlot(getSource(), getSourceGroup(), "A"), labels};
    }
  }
}
