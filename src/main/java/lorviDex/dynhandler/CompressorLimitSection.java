/*
 * Session model that, after the inherited paint, binds the limiter from the channel's limit group
 * by looking up its limitOn and limitThr adapters by name and handing both to bindLimit.
 */
package lorviDex.dynhandler;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.session.SessionModel;
import lorviDex.observe.Property;
import lorviDex.datamodel.ParamAccess;

public final class CompressorLimitSection
		extends SessionModel
{

	public CompressorLimitSection(Context context, boolean alternate)
	{
		super(context, alternate);
	}

	@Override
	public final void paint(Document2 document, Channel channel,
			ConsoleBase<?> console)
	{
		super.paint(document, channel, console);
		ParamAccess limitGroup = channel.properties.getGroup("limit");
		Property<?> limitOn = limitGroup.getAdapterByName("limitOn");
		Property<?> limitThr = limitGroup.getAdapterByName("limitThr");
		// The threshold is passed first and the switch second.
		bindLimit(limitThr, limitOn);
	}
}
