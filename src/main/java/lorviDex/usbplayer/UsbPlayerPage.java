/*
 * A view page that refreshes the console state, then either shows an empty state when there are no
 * players or binds a transport view to the first player; release disposes that view. Its menu
 * offers one Setup item, and command 0 opens page 119, the USB player config page.
 */
package lorviDex.usbplayer;

import lorviDex.routing.RoutingHost;
import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.player.PlyEntry;
import lorviDex.transport.TransportView;

public final class UsbPlayerPage extends ViewPage {
  private TransportView player;

  public UsbPlayerPage(PageContext pageContext) {
    super(pageContext, 67);
  }

  @Override
  public final void populate() {
    this.console.refreshState();
    this.screen.setTitle("USB Player");
    this.screen.setSubtitle((String)null);
    PlyEntry[] players;
    if ((players = this.console.stripFilters).length == 0) {
      this.screen.showEmptyState();
    } else {
      // Each populate with players builds a new transport view, and release is what disposes it.
      this.player = new TransportView(this.screen);
      this.player.bindTransport(players[0]);
      this.screen.setContent(this.player);
    }
  }

  @Override
  public final void release() {
    if (this.player != null) {
      this.player.dispose();
      this.player = null;
    }

  }

  @Override
  public final boolean onCommand(int command) {
    // Command 0 is the "Setup" tab registered in populateMenu; the two ids must stay in step.
    if (command == 0) {
      // 119 is the id of the USB player config page
      this.screen.openPage(((RoutingHost)this.host).getPage(119));
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void populateMenu(MenuItem menu) {
    menu.addItemWithId(0, "Setup", "gear", 0);
  }
}
