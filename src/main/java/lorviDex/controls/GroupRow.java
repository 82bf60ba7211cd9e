package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of group membership of a channel (its mute groups or its DCAs): a caption and one
 * toggle per group, numbered from 1, each bound to the channel's membership in that group. The
 * caption stands before the toggles, or above them when the row is stacked into a narrow panel.
 */
public final class GroupRow extends BaseWidget {
	private final TextLabel caption;
	/** Toggles are kept when there are fewer targets, only hidden. */
	private final List<BindableButton> toggles = new ArrayList<>();
	/**
	 * Whether the caption sits above the toggles; updateSize and buildLayout both read it.
	 */
	private boolean stacked = false;
	/**
	 * How many targets are bound. Toggles past this count exist but are hidden.
	 */
	private int shown = 0;

	public GroupRow(Context context, String label) {
		super(context);
		caption = new TextLabel(context, label);
		caption.setSize(Metrics.labelWidth, Metrics.labelHeight);
		addChild(caption);
		updateSize();
	}

	/** Binds one toggle per target; a row without targets is hidden. */
	public void setTargets(Property<Boolean>[] targets) {
		while (toggles.size() < targets.length) {
			// Captions count from 1: a toggle made when two exist reads "3".
			BindableButton toggle = new BindableButton(context, String.valueOf(toggles.size() + 1));
			toggle.setSize(Metrics.smallButtonHeight, Metrics.smallButtonHeight);
			toggles.add(toggle);
			addChild(toggle);
		}
		for (int i = 0; i < toggles.size(); i++) {
			// A null source hides the toggle.
			toggles.get(i).bindValue(i < targets.length ? targets[i] : null);
		}
		// The size follows the targets, not the number of toggles made so far.
		shown = targets.length;
		updateSize();
		setVisible(shown > 0);
		// A row that has no width yet is not laid out here.
		if (width > 0) layout();
	}

	/** Puts the caption above the toggles (true) or before them (false). */
	public void setStacked(boolean stacked) {
		// Setting the same value again skips the resize.
		if (this.stacked == stacked) return;
		this.stacked = stacked;
		updateSize();
	}

	/** The size the row asks for: the caption and the shown toggles with gaps between them. */
	private void updateSize() {
		// Three toggles take 3 button widths and 2 gaps. With none, max keeps the gap count at 0
		// instead of -1, so the width is 0.
		float togglesWidth = shown * Metrics.smallButtonHeight + Math.max(0, shown - 1) * Metrics.gap;
		if (stacked) {
			// Stacked: the width is the wider of caption and toggles, and the height is caption,
			// gap and toggle row.
			setSize(Math.max(Metrics.labelWidth, togglesWidth),
					Metrics.labelHeight + Metrics.gap + Metrics.smallButtonHeight);
		} else {
			setSize(Metrics.labelWidth + Metrics.gap + togglesWidth,
					Math.max(Metrics.labelHeight, Metrics.smallButtonHeight));
		}
	}

	@Override
	public LayoutItem buildLayout() {
		LinearLayout toggleRow = new RowLayout(0, Metrics.gap);
		for (BindableButton toggle : toggles) {
			// Toggles bound to null are hidden and left out of the row.
			if (toggle.isVisible()) toggleRow.addChild(toggle);
		}
		// The sizes set in updateSize must agree with the layout chosen here for each mode.
		LinearLayout outer = stacked ? new FlexLayout(0, Metrics.gap) : new RowLayout(0, Metrics.gap);
		outer.addChild(caption);
		outer.addChild(toggleRow.getLayout());
		return outer.getLayout();
	}
}
