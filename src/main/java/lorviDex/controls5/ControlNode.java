/*
 * Menu provider that passes its mix context straight to the superclass.
 */
package lorviDex.controls5;

import lorviDex.menu.MenuProvider;
import lorviDex.mix2.MixContext;

public final class ControlNode extends MenuProvider {
    public ControlNode(MixContext context) {
        super(context);
    }
}
