/*
 * Builds device parameter paths for the channel a request names. channelKind turns
 * request.spec.type into a segment such as Mix, channelPath adds request.index plus an offset, and
 * mixingPath puts Mixing/ in front. The result is the base that the patch, delay, mute-group,
 * fallback, EQ band, balance and send paths extend. Send paths also depend on the route's type.
 */
package lorviDex.paths2;

import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dispatch2.BaseRequest;
import lorviDex.util.Pair;

public class ChannelPaths
   extends BaseRequest
{
	//==============================================================================
	// Properties
	//------------------------------------------------------------------------------
	public String sendPath(BusRouteConfig route, int from, int to)
	{
		// Only route types 2, 4 and 7 have sends; for others this returns null, and prePath,
		// onPath and levelPath then begin with the text null. For example, type 4 with to 1 and
		// from 3, on an InputChannel request with index 5, gives Mixing/InputChannel,6/ToMix,3.
		switch (route.type)
		{
		case 2:
			return mixingPath(to) + "/ToFX," + from;
		case 4:
			return mixingPath(to) + "/ToMix," + from;
		case 7:
			return mixingPath(to) + "/ToMatrix," + from;
		}
		
		return null;
	}

	//------------------------------------------------------------------------------
	public String channelKind()
	{
		// Type 5 and any other unlisted type give null, which channelPath writes as the text null.
		switch (request.spec.type)
		{
		case 0:
			return "InputChannel";
		case 3:
			return "FxRtnChannel";
		case 2:
			return "FxBus";
		case 1:
			return "StInChannel";
		case 4:
			return "Mix";
		case 7:
			return "Matrix";
		case 6:
			return "Stereo";
		}
		
		return null;
	}
		
	//------------------------------------------------------------------------------
	@Override
	public final String getEntryName(int index)
	{
		return "";
	}
	
	//------------------------------------------------------------------------------
	public Pair<String, Boolean> muteAssignPath(int group)
	{
		return new Pair<String, Boolean>(mixingPath(0) + "/MuteGroup," + group + "/Assign", false);
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final String getEntryLabel(int index)
	{
		return "";
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final String getLabel()
	{
		// getLabel returns the channel's delay switch path and getName the delay time path, not
		// display text.
		return mixingPath(0) + "/Delay/On";
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return mixingPath(0) + "/Delay/Time";
	}
	
	//------------------------------------------------------------------------------
	public String channelPath(int index)
	{
		// The offset is added to the request's base index: offset 2 on a Mix request with index 10
		// gives Mix,12.
		return channelKind() + "," + (request.index + index);
	}
	
	//------------------------------------------------------------------------------
	public String prePath(BusRouteConfig route, int from, int to)
	{
		return sendPath(route, from, to) + "/Pre";
	}

	//------------------------------------------------------------------------------
	public /*virtual*/ String patchSourcePath()
	{
		// Open to override; the base form is the channel's own patch source under its mixing path.
		return mixingPath(0) + "/Patch/Source";
	}
	
	//==============================================================================
	// Operations
	//------------------------------------------------------------------------------
	public ChannelPaths(NodeBuilder<?> builder)
	{
		super(builder);
	}
	
	//------------------------------------------------------------------------------
	public final String mixingPath(int offset)
	{
		return "Mixing/" + channelPath(offset);
	}
	
	//------------------------------------------------------------------------------
	/**
	 * The channel's fallback switch. Nothing gives its path, so it takes the form of the other
	 * mixing switches: a name under the channel's mixing path.
	 */
	public String fallbackPath()
	{
		return mixingPath(0) + "/Fallback/On";
	}
	
	//------------------------------------------------------------------------------
	public final String bandPath(int bandIndex, int totalParamCount)
	{
		String bandName;
		
		// Index 0 is BandL, index totalParamCount - 1 is BandH, and the bands between are numbered
		// from 0: with 6 bands, index 1 gives Band,0 and index 4 gives Band,3. With a count of 1,
		// index 0 is still BandL because that test comes first.
		if (bandIndex == 0)
		{
			bandName = "BandL";
		}
		else if (bandIndex +1 == totalParamCount)
		{
			bandName = "BandH";
		}
		else
		{
			bandName = "Band," + (bandIndex -1);
		}
		
		return mixingPath(0) + "/PEQ/Bank/" + bandName;
	}
	
	//------------------------------------------------------------------------------
	public final String onPath(BusRouteConfig route, int from, int to)
	{
		return sendPath(route, from, to) + "/On";
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final String getDescription()
	{
		return "";
	}
	
	//------------------------------------------------------------------------------
	public String namePath()
	{
		return null;
	}
	
	//------------------------------------------------------------------------------
	public final String levelPath(BusRouteConfig route, int from, int to)
	{
		return sendPath(route, from, to) + "/Level";
	}

	//------------------------------------------------------------------------------
	public final String balancePath()
	{
		// Type 6 (Stereo) uses its own output balance; every other kind uses its ToStereo pan.
		if (request.spec.type == 6)
			return mixingPath(0) + "/Output/Balance";
		else
			return mixingPath(0) + "/ToStereo/Pan";
	}

	//------------------------------------------------------------------------------
	public final String typePath(int bandIndex, int totalParamCount)
	{
		return bandPath(bandIndex, totalParamCount) + "/Type";
	}
}
