/*
 * Pinned fader popup that shows the value on a Knob, by default a TickSlider from createContent,
 * with value and label shown and interaction enabled. Unpinning swaps it for an InlineFader that
 * keeps the compact flag, binding, prefix and offset, so the two classes turn into each other
 * through setPinned. Its width is the available width less one column, capped at six columns; its
 * height is two rows.
 */
package lorviDex.fader2;

import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.dial.Knob;
import lorviDex.dial.TickSlider;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.usersettings.KnobSettings;

public class PopupContent extends FaderBase<Knob> {
	public PopupContent(Context context) {
		// Default knob settings used when the caller gives none.
		this(context, new KnobSettings(0, 2, 0));
	}

	public PopupContent(Context context, KnobSettings timelineStyle) {
		super(context);
		content = createContent();
		content.applySettings(timelineStyle);
		content.showValue = true;
		content.showLabel = true;
		content.interactive = true;
		addChild(content);
	}

	@Override
	public final void setPinned(boolean value) {
		if (!value) {
			// replace this popup with the inline variant
			InlineFader button = new InlineFader(context);
			button.setCompact(compact);
			button.bindWithMeter(valueSource, meter);
			button.setPrefix(prefix);
			button.offset.set(offset);
			button.buildMenu();
			close();
		} else {
			super.setPinned(true);
		}
	}

	/** Shows and controls the value, as {@link #bind(Property)}. */
	public final void setContent(lorviDex.observe.Property<Float> value) {
		bind(value);
	}

	protected Knob createContent() {
		// Subclasses may return another Knob here; it runs inside the constructor, before any
		// subclass fields are initialised.
		return new TickSlider(context);
	}

	@Override
	public final void setCompact(boolean value) {
		super.setCompact(value);
		if (value) {
			// Compact mode reconfigures the knob and centres it; setting compact to false leaves
			// the earlier setup as it was.
			content.configure(2, 1);
			((Knob) content).setCentered(value);
		}
	}

	@Override
	public final float scaleWidth(float width) {
		// For example, with 10 columns available this gives min(9, 6) = 6 columns.
		return Math.min(width - Metrics.columnWidth, 6 * Metrics.columnWidth);
	}

	@Override
	public final float scaleHeight(float width, float height) {
		return 2f * Metrics.rowHeight;
	}

	@Override
	public void layoutContent(float x, float y, float width, float height) {
		DockLayout layout = new DockLayout(0f);
		layout.centerChild = new PaddedItem(content).setPadding(Metrics.padding * 4f).build();
		layout.getLayout().setBounds(x, y, width, height);
	}
}
