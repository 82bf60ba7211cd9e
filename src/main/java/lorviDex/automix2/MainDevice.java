/*
 * Main page whose slider view comes from the routing host's node factory. While the page is
 * attached, the console connection's sender is disabled; it is enabled again on detach.
 */
package lorviDex.automix2;

import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.widget.ViewBase;

public final class MainDevice extends EffectDevice<ViewBase> {

  public MainDevice(PageContext page, int id) {
    super(page, 14, id);
  }

  @Override
  protected final String getName() {
    return "Main";
  }

  @Override
  public final void attach() {
    super.attach();
    console.getConnection().getSender().setEnabled(false);
  }

  @Override
  public final void detach() {
    super.detach();
    // The console may be null by the time of detach, so the sender is re-enabled only when the
    // console exists.
    if (console != null) {
      console.getConnection().getSender().setEnabled(true);
    }
  }

  @Override
  protected final int getPresetLimit() {
    return 256;
  }

  @Override
  protected final ViewBase selectNext() {
    return ((RoutingHost) host).nodeFactory
            .createSlider(screen);
  }
}
