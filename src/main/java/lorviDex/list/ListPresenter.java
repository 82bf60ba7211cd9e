package lorviDex.list;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * A list shown with a heading above it and a status line below it: the heading tells what the
 * list is doing (e.g. "Searching..."), the status line gives extra information (e.g. the own
 * address while consoles are searched). Subclasses give the rows through {@link #createContent()}.
 */
public abstract class ListPresenter extends BaseWidget {
	/** Heading above the list; hidden while it has no text. */
	public final TextLabel title;
	/** Status line below the list; empty until a caller sets a text. */
	public final TextLabel status;

	/**
	 * @param title heading shown above the list, or null for none
	 */
	public ListPresenter(Context context, String title) {
		super(context);
		this.title = new TextLabel(context, "");
		this.status = new TextLabel(context, "");
		addChild(this.title);
		addChild(this.status);
		// The constructor's title is passed through setStatus, which sets the heading above the
		// list, not the status line below.
		setStatus(title);
	}

	/** Shows the text as the heading above the list; null or an empty text hides the heading. */
	public void setStatus(String text) {
		// Null and "" both hide the heading, and its text is then cleared to "".
		boolean shown = text != null && !text.isEmpty();
		title.setText(shown ? text : "");
		title.setVisible(shown);
	}

	/** The layout of the rows, placed between the heading and the status line. */
	public abstract LayoutItem createContent();

	/** A column of the heading (when shown), the rows and the status line. */
	@Override
	public LayoutItem createLayout() {
		FlexLayout column = new FlexLayout(0, Metrics.dp);
		// Visibility is read when the layout is built. A later setStatus that shows or hides the
		// heading takes effect in the next layout.
		if (title.isVisible()) {
			column.add(title);
		}
		// createContent is called on every build, so the rows are laid out anew each time.
		column.add(createContent());
		column.add(status);
		return column.build();
	}
}
