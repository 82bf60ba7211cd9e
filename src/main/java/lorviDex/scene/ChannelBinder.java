/*
 * Opens the channel library for a given channel by fetching page 104 and setting its channelId
 * before showing it.
 */
package lorviDex.scene;

import lorviDex.automix2.UtilityNode;
import lorviDex.ducker.ChannelLibrary;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing3.Attacher;
import lorviDex.app.Context;

public final class ChannelBinder implements Attacher {
	
	public ChannelBinder() {
	}
	
	@Override
	public void attach(Context context, UtilityNode node, int channelId, ConsoleBase console) {
	    ChannelLibrary library = (ChannelLibrary)context.getPage(104);
	    library.channelId = channelId;
	    context.showPage(library);
	}

}
