/*
 * Supplies text for a channel track's entries: entry names and entry labels both come from
 * formatQuad with the track's slot and the entry index, and differ only in the second argument (23
 * against 13). The name, label and description are empty strings.
 */
package lorviDex.io;

import lorviDex.dispatch2.Describer;
import lorviDex.reader.TextFormatter;
import lorviDex.channel9.ChannelTrack;

public final class LabelProvider extends TextFormatter implements Describer
{
	protected final ChannelTrack source;

	public LabelProvider(final ChannelTrack track)
	{
		source = track;
	}

	@Override
	public final String getName() 
	{
		return "";
	}

	@Override
	public final String getLabel() 
	{
		return "";
	}

	@Override
	public final String getEntryName(final int index) 
	{
		return formatQuad(4, 23, source.slot, index);
	}

	@Override
	public final String getEntryLabel(final int index) 
	{
		return formatQuad(4, 13, source.slot, index);
	}

	@Override
	public final String getDescription() 
	{
		return "";
	}
}
