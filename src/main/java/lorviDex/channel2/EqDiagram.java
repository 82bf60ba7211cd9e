/*
 * Channel element keyed "eqDiag" whose module is a FilterView subclass, 200 by 200 scaled units by
 * default. Unlike the compressor and gate diagrams, it overrides nothing and only calls
 * onSelect(true) on construction.
 */
package lorviDex.channel2;

import lorviDex.app.Context;
import lorviDex.filter5.FilterView;
import lorviDex.geom.Vec2;
import lorviDex.page.PageContext;
import lorviDex.ui3.Metrics;
import lorviDex.widget.ViewBase;

public final class EqDiagram extends ChannelBase
{
	public EqDiagram()
	{
		// The empty label matches the other diagram elements.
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
		return "eqDiag";
	}

	@Override
	public final String getDisplayName()
	{
		return "EQ Diagram";
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		return new EqDiagramPanel(context);
	}

	static final class EqDiagramPanel extends FilterView
	{
		public EqDiagramPanel(final Context context)
		{
			super(context);
			onSelect(true);
		}
	}
}
