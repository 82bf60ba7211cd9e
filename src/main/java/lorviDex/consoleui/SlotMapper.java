/*
 * Translates slot numbers: 10 becomes 4, 11 becomes 5, 12 becomes 8, 40 becomes 6, and every other
 * slot becomes 1.
 */
package lorviDex.consoleui;

import lorviDex.setup2.RouteBinder;

public final class SlotMapper extends RouteBinder {

	@Override
	public int mapSlot (int slot) {
		return switch (slot) {
            case 10 -> 4;
            case 11 -> 5;
            case 12 -> 8;
            case 40 -> 6;
            default -> 1;
        };
	}

}
