/*
 * Lists the twelve channel colour choices, numbered 0 to 11, and returns them whatever mixer index
 * is passed. Each entry repeats its number twice and adds a display name, a style key and a
 * trailing number. Some trailing numbers are shared: Off and Black both use 5, and Gray and White
 * both use 3.
 */
package lorviDex.uiconsole;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.ColorSet;

import java.util.ArrayList;
import java.util.List;

public final class MixerColors extends ColorSet {
	@Override
	public final List<ChannelOption> getOptions(final int forMixer) {
		List<ChannelOption> result = new ArrayList<ChannelOption>();

		// Off and Black use the same style key and trailing number, so they differ only in number
		// and name.
		result.add(new ChannelOption(0, 0, "Off", "mixer-black", 5));
		result.add(new ChannelOption(1, 1, "Black", "mixer-black", 5));

		result.add(new ChannelOption(2, 2, "Red 1", "mixer-scui-red", 0));
		result.add(new ChannelOption(3, 3, "Red 2", "mixer-red", 0));
		result.add(new ChannelOption(4, 4, "Orange", "mixer-orange", 9));
		result.add(new ChannelOption(5, 5, "Yellow", "mixer-yellow", 4));
		result.add(new ChannelOption(6, 6, "Green", "mixer-green", 1));
		result.add(new ChannelOption(7, 7, "Blue", "mixer-blue", 2));
		result.add(new ChannelOption(8, 8, "Purple", "mixer-purple", 8));
		result.add(new ChannelOption(9, 9, "Gray", "mixer-gray", 3));
		result.add(new ChannelOption(10, 10, "White", "mixer-white", 3));
		result.add(new ChannelOption(11, 11, "Magenta", "mixer-magenta", 10));

		return result;
	}
}
