/*
 * Builds dotted parameter paths for one strip from its spec type and 0-based index, writing the
 * index 1-based. getBasePath gives the strip part; the send methods append a send, main or matrix
 * part chosen by the target bus type, and some add a suffix such as ".mode" or ".plink".
 */
package lorviDex.wingdiscovery;

import lorviDex.routing.BusRouteConfig;
import lorviDex.dispatch2.BaseRequest;
import lorviDex.effect.SendEffectStrip;

/** Builds the Wing parameter paths of a strip. */
public final class WingLabels extends BaseRequest
{
	public WingLabels(final SendEffectStrip request)
	{
		super(request);
	}
	
	
	public final String channelName(final BusRouteConfig type, final int index)
	{
		return baseName(type, index) + "";
	}


	public final String busName(final BusRouteConfig type, final int index)
	{
		return baseName(type, index) + "";
	}


	public final String mainName(final BusRouteConfig type, final int index)
	{
		return baseName(type, index) + "";
	}


	public final String modeName(final BusRouteConfig type, final int index)
	{
		// Strip types 4 and 7 get no ".mode" suffix.
		if(request.spec.type == 4 || request.spec.type == 7)
			return baseName(type, index) + "";
		
		return baseName(type, index) + ".mode";
	}


	public final String plinkName(final BusRouteConfig type, final int index)
	{
		return baseName(type, index) + ".plink";
	}


	public final String sendName(final BusRouteConfig type, final int index)
	{
		return baseName(type, index) + "";
	}
	
	
	
	
	
	/**
	 * Type 4 appends ".send.N", 6 appends ".main.N" and 7 appends ".send.mxN", with N = index+1;
	 * e.g. index 2 with type 6 adds ".main.3".
	 */
	private String baseName(final BusRouteConfig type, final int index)
	{
		if(type.type == 4)
			return getBasePath() + ".send." + (index + 1);
		
		if(type.type == 6)
			return getBasePath() + ".main." + (index + 1);
		
		if(type.type == 7)
			return getBasePath() + ".send.mx" + (index + 1);
		
		return "";
	}
	
	
	
	
	
	@Override
	public final String getName()
	{
		if(request.spec.type == 0 || request.spec.type == 1)
			return getBasePath() + "";
		
		return getBasePath() + "";
	}
	
	
	@Override
	public final String getLabel()
	{
		// Only strip types 0 and 1 get the delay paths under their base path.
		if(request.spec.type == 0 || request.spec.type == 1)
			return getBasePath() + ".in.set.dlyon";
		
		return getBasePath() + "";
	}
	
	
	public final String getDelayModeName()
	{
		if(request.spec.type == 0 || request.spec.type == 1)
			return getBasePath() + ".in.set.dlymode";
		
		return getBasePath() + "";
	}
	
	
	@Override
	public final String getEntryName(final int r)
	{
		return "";
	}
	
	
	@Override
	public final String getEntryLabel(final int r)
	{
		return "";
	}
	
	
	@Override
	public final String getDescription()
	{
		return "";
	}
	
	
	public final String getBasePath()
	{
		return qualify(request.spec, request.index);
	}
	
	
	
	private static String qualify(final BusRouteConfig t, final int i)
	{
		// e.g. a type-4 spec at index 0 gives "bus.1".
		return typeKey(t) + "." + (i+1);
	}
	
	
	private static String typeKey(final BusRouteConfig t)
	{
		switch(t.type)
		{
		case 0:
			return "";
		case 1:
			return "";
		case 4:
			return "bus";
		case 6:
			return "main";
			
		case 7:
			return "";
			
		case 8:
			return "";
			
		default:
			return "";
		}
	}
}
