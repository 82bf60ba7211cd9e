/*
 * Base for menu listeners: it keeps the given context, builds a Grouper from it, and exposes that
 * Grouper and its main frame's console to subclasses.
 */
package lorviDex.mixer.menu;

import lorviDex.activity.ActivityListener;
import lorviDex.base.Grouper;
import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;

public abstract class BaseMenu implements ActivityListener {

  protected final Grouper mixerBundle;
  protected final ConsoleBase<?> mix;

  protected final Context console;

  public BaseMenu(Context context) {
    console = context;
    mixerBundle = new Grouper(context);
    mix = mixerBundle.mainFrame.console;
  }

}
