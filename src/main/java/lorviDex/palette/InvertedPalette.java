package lorviDex.palette;

import lorviDex.mixer7.ChannelOption;

import java.util.List;

/**
 * The basic colours followed by their inverted forms, as consoles that can show a scribble strip
 * with dark text on the colour or coloured text on black offer them: codes 0 to 7 are the plain
 * colours and 8 to 15 the same colours inverted, e.g. 9 is red inverted. An inverted colour keeps
 * the style and colour family of its plain colour.
 */
public class InvertedPalette extends BasicPalette {
	@Override
	public List<ChannelOption> createColors(int type) {
		List<ChannelOption> list = super.createColors(type);
		// The size is taken before anything is added, so the loop visits only the plain colours.
		// With 8 of them, the inverted codes run from 8 to 15.
		int plain = list.size();
		for (int i = 0; i < plain; i++) {
			ChannelOption option = list.get(i);
			int code = plain + i;
			list.add(new ChannelOption(code, code, option.label + " inverted", option.description, option.order));
		}
		return list;
	}
}
