/*
 * Analyzer handle for PAFL whose onValueChanged routes a mono console channel into the processor:
 * it turns enabled on if it is off, then writes that channel's route index to the inherited
 * selection property. Stereo channels are ignored.
 */
package lorviDex.pafl2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.analyzer.RtaHandle;

public final class PaflChannel extends RtaHandle
{
	public Property<Integer> sourceSelect, sourceTap;
	public Property<Boolean> enabled;
	
	@Override
	public final void onValueChanged(final int index, final ConsoleBase<?> channels)
	{
		final Channel ch;
		final int routeIndex;
		
		if((ch = channels.channels[index]).isStereo()) return;
		routeIndex = ch.routeInfo.index;
		
		// enable pafl if not already enabled
		if(!enabled.getValue()) enabled.setValue(Boolean.TRUE, this);
		
		// route to processor
		this.selection.setValue(routeIndex, this);
	}
}
