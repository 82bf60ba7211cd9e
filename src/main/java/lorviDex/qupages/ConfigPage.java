/*
 * Extends the base config page with one peak item. The item is taken from the first row of the
 * talkback settings in the session outbox, or is a fresh PeakValue when there are none.
 */
package lorviDex.qupages;

import lorviDex.devices2.RoutingDevice;
import lorviDex.group.Rows;
import lorviDex.mixer7.SettingKeys;
import lorviDex.model2.PeakValue;
import lorviDex.pages.ConfigPageBase;

public final class ConfigPage extends ConfigPageBase
{
	private PeakValue channelConfig = new PeakValue();

	public ConfigPage(final RoutingDevice session)
	{
		super(session);
		{
			Rows cc = session.outbox.getChildOf(SettingKeys.TalkbackKeys.talkbackKey);
			// Reads only row 0, so any other talkback rows are ignored.
			if (cc != null) channelConfig = cc.getRows()[0].getShade();
		}
	}

	@Override
	public final void buildItems()
	{
		super.buildItems();
		addPeakItem(channelConfig);
	}
}
