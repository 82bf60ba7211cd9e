/*
 * Gate node named "Ducker" whose next view is a GateViewer bound to the channel's dynamics
 * threshold without a custom formatter. The viewer's selection and value are both the channel's
 * DYNAMICS child document, so getValue returns exactly what getSelection does.
 */
package lorviDex.ducker;

import lorviDex.automix2.GateNode;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Formatter;
import lorviDex.page.PageContext;
import lorviDex.layout2.GateViewer;
import lorviDex.widget.ViewBase;

public final class DuckerConfig extends GateNode
{
	public DuckerConfig(PageContext pageContext, int channelIndex)
	{
		super(pageContext, channelIndex, (byte) 0);
	}

	@Override
	public final String getName()
	{
		return "Ducker";
	}

	@Override
	public final ViewBase selectNext()
	{
		return new GateViewer(context)
		{
			@Override
			public final void bindData(Channel channel, ConsoleBase<?> console)
			{
				bindParameter(Params.DynamicsParams.threshold, (Formatter) null, channel, console);
			}

			@Override
			public final Document2 getSelection(Channel channel)
			{
				return channel.properties.getChildOf(Params.DYNAMICS);
			}

			@Override
			public final Object getValue(Channel channel)
			{
				return getSelection(channel);
			}
		};
	}

}
