/*
 * Maps page ids to new page objects. 13 gives DuckerPage and 212 DuckerConfig for the current
 * channel index, and 104 the channel library. 75 gives mixer settings, and 201, 205, 208, 209 and
 * 211 the drive, multitrack, utility, recorder and routing pages. Any other id goes to the base
 * PageView. These ids must match their callers, such as 104 in ChannelBinder, 201 and 75 in
 * ScenePages, and 212 in MixerProvider's Ducker view mode.
 */
package lorviDex.provider;

import lorviDex.activity.Activity;
import lorviDex.ducker.ChannelLibrary;
import lorviDex.ducker.DuckerConfig;
import lorviDex.ducker.DuckerPage;
import lorviDex.page.PageContext;
import lorviDex.screen.PageView;
import lorviDex.qudrive2.MultitrackPage;
import lorviDex.qudrive2.QuDrivePage;
import lorviDex.qudrive2.RecorderPage;
import lorviDex.qudrive2.UtilityPage;
import lorviDex.routingsetup.RoutingPage;
import lorviDex.mixersettings.MixerSettingsPage;

public final class ObjectProvider extends PageView
{
	public ObjectProvider(PageContext context)
	{
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T extends Activity<?, ?, ?>> T createActivity(int id)
	{
		switch(id)
		{
		case 13:
			return (T)new DuckerPage(pageContext, getChannelIndex());

		case 75:
			return (T)new MixerSettingsPage(pageContext);

		case 104:
			return (T)new ChannelLibrary(pageContext);

		// Qu-Drive and setup pages
		case 201:
			return (T)new QuDrivePage(pageContext);

		case 205:
			return (T)new MultitrackPage(pageContext);

		case 208:
			return (T)new UtilityPage(pageContext);

		case 209:
			return (T)new RecorderPage(pageContext);

		case 211:
			return (T)new RoutingPage(pageContext);

		case 212:
	 		return (T)new DuckerConfig(pageContext, getChannelIndex());

		default:
			return super.createActivity(id);
		}
	}

}
