/*
 * Orders menu items by ascending priority, so priority 0 sorts before 1; both arguments are cast
 * to MenuItem.
 */
package lorviDex.menu2;

import java.util.Comparator;

/**
 * Order menu items by priority
 *
 */
public final class PriorityComparator implements Comparator {
    final TopNavMenu menu;

    public PriorityComparator(TopNavMenu menu) {
        this.menu = menu;
    }

    @Override
    public final int compare(Object leftObj, Object rightObj) {

        MenuItem left = (MenuItem) leftObj;
        MenuItem right = (MenuItem) rightObj;

        return Integer.compare(left.priority, right.priority);
    }
}
