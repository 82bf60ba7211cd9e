/*
 * Colour choice whose incoming device value is truncated to an int and given a top byte of all
 * ones before the parent converts it.
 */
package lorviDex.compressor2;

import lorviDex.channel.params.ColorMatcher;
import lorviDex.mixer7.ChannelOption;

public final class OpaqueColorParameter extends ColorMatcher
{
	public OpaqueColorParameter(String name, ChannelOption[] options)
	{
		super(name, options);
	}
	
	// forces a fully opaque alpha channel
	@Override
	public final float fromDeviceValue(float packed){ return super.fromDeviceValue((int)packed | 0xff000000); }
}
