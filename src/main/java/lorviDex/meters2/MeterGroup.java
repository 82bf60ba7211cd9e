/*
 * Composite widget that shows a content panel together with a signal panel and a limiter panel.
 * The sections in this package create it with their faceplate panel, call bindMeters to tie the
 * signal and limiter to a channel, and reach the faceplate's controls through content.
 */
package lorviDex.meters2;

import lorviDex.base.BaseWidget;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.dynsection.CompressorDetailSection.LimiterSection;
import lorviDex.ui3.Metrics;
import lorviDex.effects14.SignalPanel;
import lorviDex.widgets.Widget;

/**
 * Panel combining a content widget with a signal panel and limiter controls.
 */
public final class MeterGroup<T extends Widget>
		extends BaseWidget
{
	/** The meter to display within the container panel. */
	final T content;
	/**
	 * Same limiter panel type as the detail section, bound from the channel's limit group.
	 */
	private final LimiterSection limiter = new LimiterSection(game);
	private final SignalPanel signal = new SignalPanel(game);

	public MeterGroup(Context context, T content)
	{
		super(context);
		this.content = content;
		addChild(this.content);
		addChild(limiter);
		addChild(signal);
	}

	public final void bindMeters(Document2 document, Channel channel)
	{
		limiter.bindLimiter(channel);
		signal.bind(document.getSidechain(), channel);
	}

	/**
	 * Lays out limiter, signal, and content.
	 */
	@Override
	public final void layoutChildren()
	{
		// Layouts are rebuilt on each call: content goes first in the outer layout, then a row
		// with signal before limiter. The addChild order does not set this placement.
		LinearLayout root = new FlexLayout(0, Metrics.gap * 2);
		root.addChild(content);
		LinearLayout row = new RowLayout(0, Metrics.gap);
		row.addChild(signal);
		row.addChild(limiter);
		root.addChild(row.getLayout());
		new AlignBox(root.getLayout()).getLayout().setBounds(x, y,
				width, height);
	}
}
