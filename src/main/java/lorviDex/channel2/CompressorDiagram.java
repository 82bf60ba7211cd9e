/*
 * Channel element showing a compressor diagram of 200 by 200 scaled units. Its module is a
 * DynamicViewer subclass that calls onSelect(true) in its constructor. Its load returns a list
 * item that, once asked for a widget, requests a receive session from the node factory and wraps
 * it in a SessionWidget.
 */
package lorviDex.channel2;

import lorviDex.choice.ChoiceOption;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.geom.Vec2;
import lorviDex.layout2.BasePanel;
import lorviDex.layout2.DynamicViewer;
import lorviDex.list.Item;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.session.SessionModel;
import lorviDex.session.SessionWidget;
import lorviDex.ui3.Metrics;
import lorviDex.widget.ViewBase;

public final class CompressorDiagram extends ChannelBase
{
	public CompressorDiagram()
	{
		label = "";

	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Metrics.scale * 200.0f, Metrics.scale * 200.0f) };
	}

	@Override
	public final String getTypeKey()
	{
		return "cDiag";
	}

	@Override
	public final String getDisplayName()
	{
		return "Compressor Diagram";
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		return new CompressorDiagramPanel(context);
	}

	static final class CompressorDiagramPanel extends DynamicViewer
	{
		public CompressorDiagramPanel(final Context context)
		{
			super(context);
			onSelect(true);
		}

		@Override
		public final Item<BasePanel<Document2>> load(final NodeFactory nodeFactory, final ChoiceOption<String> option,
				final int mode)
		{
			// The item's value is null. The widget is made only when createWidget is called, using
			// the scoped context passed there.
			return new Item<BasePanel<Document2>>(null)
			{
				@Override
				public final Widget createWidget(final Context scopedContext)
				{
					// The option and mode are ignored, so every item asks for the receive at index
					// 0 with the flag true, unlike GateDiagram, which uses option.index.
					final SessionModel sessionModel = nodeFactory.createReceive(scopedContext, true, 0);
					return new SessionWidget(scopedContext, sessionModel);
				}
			};
		}
	}
}
