package lorviDex.showmenu;

import lorviDex.menu3.MenuGroup;
import lorviDex.menu3.MenuItemEntry;
import lorviDex.menu3.MenuSource;
import lorviDex.preamp.PreampDevice;

/**
 * The safes menu of a device's show: the channels (each with the switch that keeps it safe from
 * recalls) and the labelled groups of parameters. Nothing in the program declares the device's
 * safe switches, so both lists start empty.
 */
public class ShowMenu implements MenuSource {
    protected final PreampDevice device;
    /** The channel entries; empty until the device's safe switches are given. */
    protected MenuItemEntry[] items = new MenuItemEntry[0];
    /** The parameter groups; empty until the device's safe switches are given. */
    protected MenuGroup[] groups = new MenuGroup[0];

    public ShowMenu(PreampDevice device) {
        this.device = device;
    }

    @Override
    public MenuItemEntry[] getItems() {
        return items;
    }

    @Override
    public MenuGroup[] getGroups() {
        return groups;
    }
}
