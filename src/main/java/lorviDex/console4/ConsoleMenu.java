/*
 * Adds two console entries to the base menu. buildMenu appends Snapshot and Monitor items under
 * Console, keyed "show" and "monitor". createItem maps those keys to a ShowCue or MonitorView on
 * the shared context and passes any other key to the base.
 */
package lorviDex.console4;

import lorviDex.menu.MenuItem;
import lorviDex.menu.MenuList;
import lorviDex.menu.MenuProvider;
import lorviDex.mix2.MixContext;
import lorviDex.monitor.MonitorView;
import lorviDex.layer.Parameter2;
import lorviDex.cue.ShowCue;

public final class ConsoleMenu extends MenuProvider {
  public ConsoleMenu(MixContext c) {super(c);}

  @Override
  public final Parameter2 createItem(String value) {
    switch(value) {
      case "show":	return new ShowCue(context);
      case "monitor":   return  new MonitorView (context);
      default:		return super.createItem(value);
    }
  }

  @Override
  public final MenuList buildMenu() {
    MenuList menu = super.buildMenu();
    menu.add(new MenuItem("Snapshot","Console","show"));
    menu.add(new MenuItem("Monitor","Console","monitor"));
    return menu;
  }
}
