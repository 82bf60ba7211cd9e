/*
 * Mix-sends screen that answers command 5 by opening a ChannelRoutePage menu and hands every other
 * command to the base screen.
 */
package lorviDex.ducker;

import lorviDex.automix2.MixSendsScreen;
import lorviDex.fxlibrary.ChannelRoutePage;
import lorviDex.page.PageContext;

public final class DuckerPage extends MixSendsScreen
{
	public DuckerPage(PageContext pageContext, int channelIndex) { super(pageContext, channelIndex); }

	@Override
	public final boolean onMenuItem(int action)
	{
		switch(action)
		{
		case 5:
			new ChannelRoutePage(context, preset, console).buildMenu();
			break;
		
		default:
			return super.onMenuItem(action);
		}

		return true;
	}
	
}
