package lorviDex.tabs;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * A line over an analyser plot naming what the console's analyser listens to: its source, as the
 * source selection shows it, followed as it changes.
 */
public class InfoBar extends BaseWidget implements DataListener {
	private final TextLabel text;
	private Property<Integer> source;

	public InfoBar(Context context) {
		super(context);
		text = new TextLabel(context, "", Alignment.CENTER, 1);
		addChild(text);
	}

	/** Names the source of the console's analyser; a console without one shows nothing. */
	public void setConsole(ConsoleBase<?> console) {
		if (source != null) {
			source.removeListener(this);
		}
		source = console.rta != null ? console.rta.sourceProperty : null;
		if (source != null) {
			source.addListener(this);
		}
		refresh();
	}

	private void refresh() {
		if (source == null || source.getValue() == null) {
			text.setText("");
			return;
		}
		Choices type = source.getValueType();
		ChoiceItem item = type != null ? type.find(source.getValue()) : null;
		text.setText("RTA: " + (item != null ? item.getLabel() : String.valueOf(source.getValue())));
	}

	@Override
	public void dataChanged(Object value, Object origin) {
		refresh();
	}

	@Override
	public void layoutChildren() {
		text.setBounds(x, y, width, height);
	}

	@Override
	public void dispose() {
		if (source != null) {
			source.removeListener(this);
			source = null;
		}
		super.dispose();
	}
}
