package lorviDex.palette;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.MixerRouting;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel colours a console offers and the styles of its PEQ curves. Each colour is a
 * channel option: its value, the code the console uses for it, the name shown, the theme style of
 * the colour and the colour family used to sort and match colours (0 red, 1 green, 2 blue, 3
 * white, 4 yellow, 5 black, 7 cyan, 8 purple, 9 orange, 10 magenta). The basic palette has the
 * eight plain colours, coded by their position. Consoles with other colours override
 * {@link #createColors(int)} or {@link #getColors(int)}.
 */
public class BasicPalette extends MixerRouting {
	/** The colours offered for channels of the given type. */
	public List<ChannelOption> getColors(int type) {
		// Returns whatever createColors builds, so an override of createColors alone changes both
		// methods.
		return createColors(type);
	}

	/** Builds the colour list; a new list each time, so callers may add to it. */
	public List<ChannelOption> createColors(int type) {
		List<ChannelOption> list = new ArrayList<>();
		// Value and code equal the position in the list, 0 to 7. This keeps the codes contiguous,
		// which InvertedPalette relies on when it numbers the inverted colours from the list size.
		list.add(new ChannelOption(0, 0, "Black", "mixer-black", 5));
		list.add(new ChannelOption(1, 1, "Red", "mixer-red", 0));
		list.add(new ChannelOption(2, 2, "Green", "mixer-green", 1));
		list.add(new ChannelOption(3, 3, "Yellow", "mixer-yellow", 4));
		list.add(new ChannelOption(4, 4, "Blue", "mixer-blue", 2));
		list.add(new ChannelOption(5, 5, "Magenta", "mixer-magenta", 10));
		list.add(new ChannelOption(6, 6, "Cyan", "mixer-cyan", 7));
		list.add(new ChannelOption(7, 7, "White", "mixer-white", 3));
		return list;
	}

	/** Theme styles of the PEQ band curves, one per band: "common-peq-1" to "common-peq-6". */
	public List<String> getPeqStyles() {
		List<String> list = new ArrayList<>();
		// Bands 1 to 6, so index 0 holds the style of band 1.
		for (int i = 1; i <= 6; i++) {
			list.add("common-peq-" + i);
		}
		return list;
	}
}
