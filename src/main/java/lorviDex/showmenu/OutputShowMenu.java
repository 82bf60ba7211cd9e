package lorviDex.showmenu;

import lorviDex.preamp.PreampDevice;

/**
 * The safes menu of a device's output show ({@code effects5.OutputPanel}); it lists what
 * {@link ShowMenu} lists.
 */
public final class OutputShowMenu extends ShowMenu {

    public OutputShowMenu(PreampDevice device) {
        // Adds nothing, so the menu lists what ShowMenu lists.
        super(device);
    }
}
