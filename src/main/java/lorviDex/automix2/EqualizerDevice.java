/*
 * Parametric-EQ page whose view comes from the routing host's node factory. Its menu adds reset
 * and resize items, and action 17 opens the view's editor.
 */
package lorviDex.automix2;

import lorviDex.filter5.FilterView;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPresets;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.widget.ViewBase;

public final class EqualizerDevice extends EffectDevice {

  public EqualizerDevice(PageContext page, int id) {
    super(page, 11, id);
  }

  @Override
  public final void addMenuItems(MenuItem menu) {
    MenuPresets.addReset(menu);
    addResizeControl(menu);
    super.addMenuItems(menu);
  }

  @Override
  public final boolean handleAction(int action) {
    // The class extends the raw EffectDevice, so content must be cast; the cast works only when
    // createOutput returns a FilterView.
    if (action == 17) {
      ((FilterView) content).openEditor();
      return true;
    }
    return super.handleAction(action);
  }

  @Override
  protected final String getName() {
    return "PEQ";
  }

  @Override
  protected final int getPresetLimit() {
    return 16;
  }

  @Override
  protected final ViewBase selectNext() {
    return ((RoutingHost) host).nodeFactory.createOutput(context);
  }
}
