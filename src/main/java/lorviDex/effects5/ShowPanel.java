/*
 * A 300-slot channel panel for a preamp device whose menu is a ShowMenu built for that device.
 */
package lorviDex.effects5;

import lorviDex.menu3.MenuSource;
import lorviDex.preamp.PreampDevice;
import lorviDex.service2.ServiceKey;
import lorviDex.showmenu.ShowMenu;

@ServiceKey(
   value = "show"
)
public final class ShowPanel extends ChannelPanel {
   private final ShowMenu panel;

   ShowPanel(PreampDevice device) {
      super(device, 300);
      this.panel = new ShowMenu(device);
   }

   private ShowMenu getPanel() {
      return this.panel;
   }

   @Override
   public final MenuSource getMenu() {
      return this.panel;
   }
}
