package lorviDex.tabs;

import lorviDex.alignment.Alignment;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A control with a header line above it. The header names the control and, once the owner gives
 * it one, shows the control's current value as text together with a bar filled to the value's
 * share of the range (for example a knob with its dB reading).
 */
public class LabeledItem<T extends Widget> extends BaseWidget {
	/** The control under the header; kept so the owner can configure and bind it. */
	public final T knob;
	protected final Header header;

	public LabeledItem(Context context, T item) {
		super(context);
		this.knob = item;
		this.header = new Header(context);
		addChild(header);
		addChild(item);
	}

	/** The header on top, the control taking the rest. */
	@Override
	public LayoutItem buildLayout() {
		LinearLayout column = new FlexLayout(0, Metrics.gap);
		column.addChild(header);
		column.addChild(knob);
		return column.build();
	}

	/**
	 * The header line: the title until a value text is set, then the value text, with the level
	 * drawn as a bar along its lower edge.
	 */
	public static class Header extends TextLabel {
		private String title = "";
		private boolean showsValue;
		/** Share of the bar that is filled, 0 to 1; below 0 no bar is drawn. */
		private float level = -1f;
		public float barColor = ColorUtils.rgbaToFloat(255, 255, 255, 96);

		public Header(Context context) {
			super(context, "", Alignment.CENTER);
		}

		public final String getTitle() {
			return title;
		}

		/** Names the control; shown while no value text is set. */
		public final void setTitle(String title) {
			this.title = title == null ? "" : title;
			if (!showsValue) {
				super.setText(this.title);
			}
		}

		/** Shows the value text in place of the title; null brings the title back. */
		@Override
		public void setText(String text) {
			showsValue = text != null;
			super.setText(showsValue ? text : title);
		}

		/** Fills the bar to the given share, clamped to 0..1. */
		public final void setLevel(float level) {
			this.level = Math.max(0f, Math.min(1f, level));
		}

		public final float getLevel() {
			return level;
		}

		@Override
		public void draw(GroupBatch batch, float parentAlpha) {
			if (!visible) {
				return;
			}
			if (level >= 0f && shapes != null) {
				float barHeight = Metrics.lineWidth;
				batch.setPackedColor(barColor);
				batch.draw(shapes, x, y + height - barHeight, width * level, barHeight);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
