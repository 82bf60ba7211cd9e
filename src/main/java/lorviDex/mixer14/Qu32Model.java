/*
 * Has 32 inputs and 4 stereo groups; everything else is as in the 24-channel model.
 */
package lorviDex.mixer14;

public final class Qu32Model extends Qu24Model
{
	@Override
	protected final int getChannelCount() 
	{
		return 32;
	}

	@Override
	protected final int getGroupCount() 
	{
		return 4;
	}

	@Override
	public final String getLabel() 
	{
		return "qu32";
	}
}
