/*
 * Menu provider for the mix context that adds nothing to MenuProvider.
 */
package lorviDex.tap2;

import lorviDex.mix2.MixContext;
import lorviDex.menu.MenuProvider;

public final class TapControl extends MenuProvider {

  public TapControl(MixContext context) {

    super(context);
  }

}
