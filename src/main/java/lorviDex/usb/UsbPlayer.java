package lorviDex.usb;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.player.PlyEntry;

/**
 * The USB player of the X AIR consoles, the first of their players (mixer18.SixteenChannelMixer
 * makes it as players.PlayerEntry), as the USB player's setup page (usbplayer.UsbConfigPage, which
 * binds the routing of the same consoles) takes it. Nothing in the tree gives the console's address
 * of the play mode, so the player holds it, as it holds the rest of its state.
 */
public abstract class UsbPlayer implements PlyEntry {
	/** How the player plays: 0 a single file, 1 the whole folder (the setup page's options). */
	public final Property<Integer> playMode = DataAdapter.ofValue(0);
}
