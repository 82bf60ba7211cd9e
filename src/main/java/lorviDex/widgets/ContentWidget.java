package lorviDex.widgets;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of controls shown as a module's content: an optional header row (a title and a mode
 * selector) above a row of knobs, in the order the subclass adds them.
 */
public class ContentWidget extends BaseWidget {
	/** The widgets of the header row, in order; none unless the subclass adds some. */
	private final List<Widget> headerRow = new ArrayList<>();
	/** The knobs, in order. */
	private final List<Widget> knobRow = new ArrayList<>();

	public ContentWidget(Context context) {
		super(context);
	}

	/** Adds a widget to the end of the header row. */
	protected final <W extends Widget> W addHeader(W widget) {
		headerRow.add(widget);
		// headerRow decides whether the header row is built and in what order its widgets appear.
		addChild(widget);
		return widget;
	}

	/** Adds a knob with the given caption to the end of the knob row; it is hidden until bound. */
	protected final Knob addKnob(String caption) {
		Knob knob = new Knob(context);
		knob.setLabel(caption);
		// Hidden knobs are left out of the layout, so a new knob takes no space until it is shown
		// and the layout is built again.
		knob.setVisible(false);
		knobRow.add(knob);
		addChild(knob);
		return knob;
	}

	@Override
	public LayoutItem createLayout() {
		FlexLayout column = new FlexLayout(0, Metrics.gap);
		// With no header widgets the column holds only the knob row.
		if (!headerRow.isEmpty()) {
			RowLayout header = new RowLayout(0, Metrics.gap);
			for (Widget widget : headerRow) {
				header.add(widget);
			}
			column.add(header.build());
		}
		RowLayout knobs = new RowLayout(0, Metrics.gap);
		for (Widget knob : knobRow) {
			// Visibility is read when the layout is built; showing or hiding a knob later does not
			// change a layout already built.
			if (knob.isVisible()) {
				knobs.add(knob);
			}
		}
		// The knob row is added even when no knob is visible.
		column.add(knobs.build());
		return column.getLayout();
	}

	/** The title of a panel, bound to a text property. */
	public static final class Header extends TextLabel {
		public Header(Context context) {
			super(context, "");
		}

		/** Shows the text of the property, following its changes. */
		public void bind(Property<String> title) {
			bindText(title);
		}
	}

	/** The mode selector of a panel, bound with the selector's own bind. */
	public static final class ModeSelector extends DefaultSelector {
		public ModeSelector(Context context) {
			super(context, "Mode");
		}
	}

	/** A knob whose caption can be set; bound to a property it shows the caption over its value. */
	public static final class Knob extends BodyWidget {
		private String caption;

		public Knob(Context context) {
			super(context);
		}

		/** Sets the caption shown above the value. */
		public void setLabel(String caption) {
			this.caption = caption;
		}

		/** Binds the knob to the property under its caption; none hides it. */
		public void bindValue(Property<?> property) {
			// addKnob always calls setLabel, but a null caption there still falls back to the
			// plain bind.
			if (caption != null) {
				bindLabeled(property, caption);
			} else {
				bind(property);
			}
		}
	}
}
