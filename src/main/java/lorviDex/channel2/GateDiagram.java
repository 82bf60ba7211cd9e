/*
 * Gate counterpart of CompressorDiagram: a GateViewer subclass that calls onSelect(true) when
 * constructed. Its load returns an item that builds a SessionWidget around a send session from the
 * node factory. The send index comes from the chosen option, so each option maps to its own send.
 */
package lorviDex.channel2;

import lorviDex.choice.ChoiceOption;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.geom.Vec2;
import lorviDex.layout2.BasePanel;
import lorviDex.layout2.GateViewer;
import lorviDex.list.Item;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.session.SessionModel;
import lorviDex.session.SessionWidget;
import lorviDex.ui3.Metrics;
import lorviDex.widget.ViewBase;

public final class GateDiagram extends ChannelBase
{
	public GateDiagram()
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
		return "gDiag";
	}

	@Override
	public final String getDisplayName()
	{
		return "Gate Diagram";
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		return new GateDiagramPanel(context);
	}

	static final class GateDiagramPanel extends GateViewer
	{
		public GateDiagramPanel(final Context context)
		{
			super(context);
			onSelect(true);
		}

		@Override
		public final Item<BasePanel<Document2>> load(final NodeFactory nodeFactory, final ChoiceOption<String> option,
				final int mode)
		{
			// The item's value is null, and the session is created only when the viewer asks for
			// the widget with its scoped context.
			return new Item<BasePanel<Document2>>(null)
			{
				@Override
				public final Widget createWidget(final Context scopedContext)
				{
					// For example, an option with index 2 leads to createSend(scopedContext, true,
					// 2), and mode is ignored.
					final SessionModel sessionModel = nodeFactory.createSend(scopedContext, true, option.index);
					return new SessionWidget(scopedContext, sessionModel);
				}
			};
		}
	}
}
