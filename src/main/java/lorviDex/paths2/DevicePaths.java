/*
 * Builds fixed device parameter paths from a port, slot, channel or mute index. These cover
 * built-in and Dante head-amp gain and 48V, Omni output patch sources, FX slots, input channel
 * links and mute masters. Each path is a plain concatenation with the index written as given, with
 * no range check.
 */
package lorviDex.paths2;

public class DevicePaths
{
	//==============================================================================
	// Properties
	//------------------------------------------------------------------------------
	public static String fxPath(int slotIndex)
	{
		return "FX/FX," + slotIndex;
	}
	
	//------------------------------------------------------------------------------
	public static String linkPath(int chIndex)
	{
		return "Mixing/ChannelLink/Input," + chIndex;
	}
	
	//------------------------------------------------------------------------------
	public static String gainPath(int portIndex)
	{
		return "Processing/BuiltIn/InputPort," + portIndex + "/HeadAmp/Gain";
	}
	
	//------------------------------------------------------------------------------
	public static String phantomPath(int portIndex)
	{
		return "Processing/BuiltIn/InputPort," + portIndex + "/HeadAmp/48V";
	}
	
	//------------------------------------------------------------------------------
	public static String muteOnPath(int muteIndex)
	{
		return "Setup/MuteMaster," + muteIndex + "/On";
	}
	
	//------------------------------------------------------------------------------
	public static String muteNamePath(int muteIndex)
	{
		return "Setup/MuteMaster," + muteIndex + "/Name";
	}
	
	//------------------------------------------------------------------------------
	public String danteGainPath(int portIndex)
	{
		// The Dante and Omni paths are instance methods, unlike the static ones above, so they
		// need a DevicePaths object; their shape matches the built-in gain path.
		return "Processing/Dante/InputPort," + portIndex + "/HeadAmp/Gain";
	}
	
	//------------------------------------------------------------------------------
	public String dantePhantomPath(int portIndex)
	{
		return "Processing/Dante/InputPort," + portIndex + "/HeadAmp/48V";
	}
	
	//------------------------------------------------------------------------------
	public String omniPatchPath(int portIndex)
	{
		// SourceSelector builds its eight XLR patch properties from this: port 0 gives
		// Processing/Omni/OutputPort,0/Patch/Source.
		return "Processing/Omni/OutputPort," + portIndex + "/Patch/Source";
	}
}
