/*
 * Base row for one option, made of a background, a title, an optional "?" help button and a
 * content control set by subclasses or callers. createLayout adds whatever content is set at the
 * time it runs. Clicking the help button opens a dialog with the help text. checkAvailable lets
 * rows refuse changes to pro-only options when the licence, taken from a Grouper's routing, is not
 * pro.
 */
package lorviDex.option;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.labels.LabelWidget;
import lorviDex.popup.Dialog;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.widget2.LayoutItem;
import lorviDex.notify.NoticeDispatch;
import lorviDex.routing.RoutingHost;
import lorviDex.widgets.Widget;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

public class OptionItem<T extends Widget> extends BaseWidget implements ClickListener, Comparable {
	protected T content;
	private String helpText;
	/**
	 * Hidden until setHelpText gets non-null text; the row itself handles the button's clicks.
	 */
	private final Button helpLabel = new Button(game, "?", 0);
	private final TextLabel title = new TextLabel(game, "");
	public boolean proOnly;
	private final LabelWidget background = new LabelWidget(game);
	private final RoutingHost license;

	public OptionItem(Context context) {
		super(context);
		var grouper = new Grouper(context);
		license = grouper.routing;
		helpLabel.clickListener = this;
		helpLabel.setVisible(false);
		addChild(background);
		addChild(title);
		addChild(helpLabel);
	}

	public final void setContent(T content) {
		this.content = content;
		addChild(this.content);
	}

	/** Set name of option */
	public OptionItem<T> setTitle(String text) {
		title.setText(text);
		return this;
	}

	/** Show help button and dialog upon tap with given text. If you pass null the button will be hidden. */
	public final OptionItem<T> setHelpText(String text) {
		helpText = text;
		helpLabel.setVisible(text != null);
		return this;
	}

	@Override
	public void onClick(int index) {
		var helpDialog = new Dialog(game);
		helpDialog.setTitle("Help: " + title.getText());
		helpDialog.setLabelText(helpText);
		helpDialog.addButton("Ok", null);
		helpDialog.buildMenu();
	}

	protected final boolean checkAvailable() {
		// Rows that aren't pro-only always pass; a pro-only row without pro reports a notice and
		// refuses.
		if (proOnly && !license.isPro()) {
			NoticeDispatch.report(game, "Only available in pro version", 0);
			return false;
		} else return true;
	}

	@Override
	public final LayoutItem createLayout() {
		LinearLayout layout = new FlexLayout(0, Metrics.gap);
		helpLabel.setSize(Metrics.buttonWidth / 2.0f, Metrics.rowHeight * 0.6f);
		title.setHeight(Metrics.rowHeight * 0.8f);
		layout.add(content);
		// The help button joins the layout only when it is visible, so hidden help takes up no
		// space.
		if (helpLabel.isVisible()) layout.add(helpLabel);
		return new LinearPanel(title, background, layout.build()).build();
	}

	@Override
	public int compareTo(Object o) {
		// Orders rows alphabetically by title text; comparing with anything other than an
		// OptionItem throws ClassCastException.
		var other = (OptionItem) o;
		return title.getText().compareTo(other.title.getText());
	}
}
