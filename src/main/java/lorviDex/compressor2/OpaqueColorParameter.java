package lorviDex.compressor2;

import lorviDex.colors.ColorBase;
import lorviDex.mixer7.ChannelOption;

public final class OpaqueColorParameter extends ColorBase
{
	public OpaqueColorParameter(String name, ChannelOption[] options)
	{
		super(name, options);
	}
	
	// forces a fully opaque alpha channel
	@Override
	public final float opaqueValue(float packed){ return super.opaqueValue((int)packed | 0xff000000); }
}
