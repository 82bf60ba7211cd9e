/*
 * Supplies this mixer's fixed palette: six preset names and sixteen channel colour options. Each
 * call builds a new list, so a caller can change its copy without affecting later calls.
 */
package lorviDex.mixercolors;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.PaletteBase;

import java.util.ArrayList;
import java.util.List;

public final class MixerPalette extends PaletteBase
{
	////////////////////////////////////////////////////////////////////////////////////////
	//	globals
	
	private final static String peq = "common-peq-";

	@Override
	public final List<String> getPresetNames()
	{
		// Callers get the presets in this order, from "common-peq-5" first to "common-peq-1" last.
		List<String> result = new ArrayList<>();
		result.add(peq+5);
		result.add(peq+3);
		result.add(peq+6);
		result.add(peq+7);
		result.add(peq+4);
		result.add(peq+1);
		return result;
	}
	
	@Override
	public final List<ChannelOption> getColors(int stripType)
	{
		// stripType is ignored, so every strip type gets the same sixteen colours. Their indices
		// run from 0x0 to 0xF in list order, and every colour value has a top byte of 0xFF,
		// matching the alpha that OpaqueColorParameter forces.
		List<ChannelOption> result = new ArrayList<>();
		result.add(new ChannelOption(0x0, 0xFF64FFC8, "Cyan", "mixer-cyan", 7));
		result.add(new ChannelOption(0x1, 0xFF00C8FF, "Light blue","mixer-mhd-blue1",2));
		result.add(new ChannelOption(0x2, 0xFF0000FF, "Blue", "mixer-blue",2));
		result.add(new ChannelOption(0x3, 0xFF9696FF,"Lavender", "mixer-mhd-lavender", 8)); 
		result.add(new ChannelOption(0x4, 0xFF960096, "Purple", "mixer-purple",8));
		result.add(new ChannelOption(0x5, 0xFFFF00C8, "Pink", "mixer-magenta",10));
		result.add(new ChannelOption(0x6, 0xFFFF0000, "Red", "mixer-red",0));
		result.add(new ChannelOption(0x7, 0xFFFF5500, "Orange","mixer-orange",9));
		result.add(new ChannelOption(0x8, 0xFFFFc800, "Light yellow", "mixer-mhd-yellow1",4));
		result.add(new ChannelOption(0x9, 0xFFFFFF00, "Yellow", "mixer-yellow", 4));
		result.add(new ChannelOption(0xA, 0xFF00FF00, "Green", "mixer-green",1));
		result.add(new ChannelOption(0xB, 0xFF327800, "Dark green", "mixer-mhd-green1",1));
		result.add(new ChannelOption(0xC, 0xFF007878, "Teal", "mixer-mhd-teal1",11));
		result.add(new ChannelOption(0xD, 0xFFFFFFFF, "White", "mixer-white",3));
		result.add(new ChannelOption(0xE, 0xFF575757, "Grey", "mixer-gray",3));
		result.add(new ChannelOption(0xF, 0xFF000000, "Black", "mixer-black",5));
		return result;
	}

}
