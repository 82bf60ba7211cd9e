package lorviDex.color;

import lorviDex.channel.params.ColorMatcher;
import lorviDex.mixer7.ChannelOption;

/**
 * A colour parameter whose values are the console's colour slots: the colour matcher under the
 * name the preset parameter sets use for it.
 */
public final class ColorOption extends ColorMatcher
{
	public ColorOption(String name, ChannelOption[] options)
	{
		// Only passes the name and options on; every behaviour is ColorMatcher's.
		super(name, options);
	}
}
