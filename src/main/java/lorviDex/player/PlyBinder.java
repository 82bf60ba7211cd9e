package lorviDex.player;

import lorviDex.observe.Property;

/**
 * The transport buttons of a USB player or the tape player bound to its numeric transport state:
 * the same binding as {@link StateButtons} (0 stopped, 1 playing, 2 paused, 3 recording, -1
 * unavailable), under the name these players use.
 */
public final class PlyBinder extends StateButtons {

	/**
	 * @param entry The player; its status properties must exist already.
	 * @param state The numeric transport state of the player.
	 */
	public PlyBinder(PlyEntry entry, Property<Integer> state) {
		// All binding comes from StateButtons; the buttons are set as soon as it is built.
		super(entry, state);
	}
}
