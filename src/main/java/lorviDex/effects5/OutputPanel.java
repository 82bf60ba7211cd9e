/*
 * A 300-slot panel for a preamp device that offers an output show menu and updates its count
 * property before each removal.
 */
package lorviDex.effects5;

import lorviDex.menu3.MenuSource;
import lorviDex.preamp.PreampDevice;
import lorviDex.service2.ServiceKey;
import lorviDex.showmenu.OutputShowMenu;
import lorviDex.showmenu.ShowMenu;

@ServiceKey(
   value = "show"
)
public final class OutputPanel extends ChannelPanel {
   private final ShowMenu panel;

   OutputPanel(PreampDevice device) {
      super(device, 300);
      this.panel = new OutputShowMenu(device);
   }

   @Override
   public final void remove(int index) {
      // Sets the count to the removed index, with this panel as source, before the removal message
      // goes out; the count property must already be assigned.
      this.getCount().setValue(index, this);
      super.remove(index);
   }

   private ShowMenu getPanel() {
      return this.panel;
   }

   @Override
   public final MenuSource getMenu() {
      return this.panel;
   }
}
