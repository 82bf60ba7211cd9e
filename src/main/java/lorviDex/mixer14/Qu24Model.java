/*
 * Widens the 16-channel model to 24 inputs, 4 FX sends, 2 stereo groups and 2 stereo matrices,
 * with its own label.
 */
package lorviDex.mixer14;

public class Qu24Model extends Qu16Model
{
	@Override
	protected int getChannelCount() 
	{
		return 24;
	}

	@Override
	protected final int getFxSendCount()
	{
		return 4;
	}

	@Override
	protected int getGroupCount() 
	{
		return 2;
	}

	@Override
	protected final int getMatrixCount() 
	{
		return 2;
	}

	@Override
	public String getLabel() 
	{
		return "qu24";
	}
}
