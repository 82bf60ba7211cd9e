package lorviDex.ui3;

import lorviDex.menu2.MenuItem;

/**
 * A page that puts entries of its own into the menu shown for it and handles their selection.
 */
public interface MenuHandler {

    /** Adds the page's entries to the menu about to be shown; each entry carries an id. */
    void populateMenu(MenuItem menu);

    /**
     * Handles the selection of a menu entry by its id.
     *
     * @return true when the id was one of this page's entries
     */
    boolean onMenuItem(int id);
}
