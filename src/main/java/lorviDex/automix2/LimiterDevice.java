/*
 * Limiter page that shows an ItemViewer in the collapsible panel, with a resize menu item and a
 * preset limit of 8.
 */
package lorviDex.automix2;

import lorviDex.layout2.ItemViewer;
import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.widget.ViewBase;

public final class LimiterDevice extends EffectDevice<ViewBase> {

  public LimiterDevice(PageContext page, int id) {
    super(page, 72, id);
  }

  @Override
  protected final String getName() {
    return "Limiter";
  }

  @Override
  public final void addMenuItems(MenuItem menu) {
    addResizeControl(menu);
    super.addMenuItems(menu);
  }

  @Override
  protected final ViewBase selectNext() {
    return new ItemViewer(screen);
  }

  @Override
  protected final int getPresetLimit() {
    return 8;
  }
}
