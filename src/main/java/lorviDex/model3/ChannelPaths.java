/*
 * Forms the parameter paths of one channel from the request's bus spec and zero-based index. Each
 * path is a type prefix plus "/ch" and the one-based number, with a fixed suffix per setting.
 */
package lorviDex.model3;

import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.dispatch2.BaseRequest;
import lorviDex.routing.BusRouteConfig;

public final class ChannelPaths extends BaseRequest
{
	public ChannelPaths(BusRoutingProcessor request)
	{
		super(request);
	}
	
	/**
	 * Starts from the DCA bus path for num and appends this channel's prefix and one-based number
	 * without "/ch". For example, num 0 for input index 2 gives the DCA prefix followed by
	 * "/ch1/line3".
	 */
	public String getSendPath(int num)
	{
		BusRouteConfig mix = request.layout.dcaBus;
		String base = channelPathOf(mix, num);
		return base + "/" +
				typePrefixOf(request.spec) + (request.index + 1);
	}
	 
	public String getNamePath()
	{
		 if (request.spec.type == 8) {
			 return getChannelBase() + "/name";
		 }
		 return getChannelBase() + "/username";
	}

	public String getLrPath()
	{
		if (request.spec.type == 4 || request.spec.type == 5) {
			return getChannelBase() + "/lr_assign";
		}
		return getChannelBase() + "/lr";
	}

	public String getPanPath()
	{
		if (request.spec.stereo) return getStereoPanPath();
		return getChannelBase() + "/pan";
	}

	public String getStereoPanPath()
	{
		return getChannelBase() + "/stereopan";
	}

	@Override
	public String getName()
	{
		if (request.spec.type == 4
				|| request.spec.type == 5
				|| request.spec.type == 6
				) {
			return getChannelBase() + "/busdelay";
		}
		return getChannelBase() + "/delay";
	}

	@Override
	public String getLabel()
	{
		return null;
	}

	public String getEqPath(String spec)
	{
		return getChannelBase() + "/eq/" + spec; 
	}

	@Override
	public String getEntryName(int i)
	{
		return "";
	}

	@Override
	public String getEntryLabel(int i)
	{
		return "";
	}

	@Override
	public String getDescription()
	{
		return "";
	}
	
	/**
	 * Spec type 0 with index 2 gives "line/ch3". getPanPath then yields "line/ch3/pan" for a mono
	 * spec and "line/ch3/stereopan" for a stereo one.
	 */
	public String getChannelBase()
	{
		return channelPathOf(request.spec, request.index);
	}
	
	private static String channelPathOf(BusRouteConfig route, int index)
	{
		String base = typePrefixOf(route);
		return base + "/" + "ch" + (index + 1);
	}

	/**
	 * The codes here are BusRouteConfig.type values, and type 6 is split by the stereo flag. An
	 * unmatched type gives an empty prefix, so index 0 becomes "/ch1".
	 */
	private static String typePrefixOf(BusRouteConfig route)
	{
		switch (route.type)
		{
			case 0: return "line";
			case 1: return "return";
			case 4: return "aux";
			case 2: return "fxbus";
			case 3: return "fxreturn";
			case 9: return "talkback";
			case 5: return "sub";
			case 100: return "master";
			case 6:
				return route.stereo ? "main" : "mono";
			case 8: return "filtergroup";
			default: return "";
		}
	}
}
