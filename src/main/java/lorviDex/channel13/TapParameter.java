package lorviDex.channel13;

import lorviDex.choice.ChoiceConverter;
import lorviDex.convert.ValueConverter;
import lorviDex.provider.ConverterProvider;
import lorviDex.send2.SendPosition;

/**
 * Send parameter whose tap point is picked from a list of choices.
 */
public final class TapParameter extends FlexiSend implements ConverterProvider
{
	public TapParameter(int virtualID)
	{
		super(virtualID);
	}

	@Override
	public final ValueConverter getConverter()
	{
		// Two tap choices; their order fixes the index the converter maps to and from.
		return new ChoiceConverter("Tap", new SendPosition[]
		{
		    SendPosition.of(4, 1),
		    SendPosition.of(5, 0),
		});
	}
}
