package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.base.Grouper;
import lorviDex.choice.Choices;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.ChannelRef;
import lorviDex.channels.BatchEditPanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.TypedKey;
import lorviDex.format.ChannelMap;
import lorviDex.geom.FloatRect;
import lorviDex.indicator.IndicatorFactory;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.ListPopup;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util2.Logger2;
import lorviDex.widget.ControlWidget;
import lorviDex.widget3.BindableButton;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * Option selector - a button that opens a dialog.
 */
public class OptionSelector<T extends BindableButton> extends ControlWidget<T> implements Logger2, DataListener,
		ClickListener, LongClickListener {

	/**
	 * Value being edited.
	 */
	protected Property<Integer> selection;

	/**
	 * Available options to select.
	 */
	protected ChoiceOption<String>[] options;

	/**
	 * Optional title for dialog display.
	 */
	protected String title = "";

	private PolygonRegion indicator;

	private Property<ChoiceOption[]> optionsSource;

	/**
	 * Source channel, used on long press.
	 */
	private ChannelRef source;

	/**
	 * Listener for option list changes.
	 */
	private final OptionsListener optionsListener = new OptionsListener();

	/**
	 * Maps indexes to values and back again.
	 */
	protected final ChannelMap indexMap = new ChannelMap();

	protected Choices valueMapper;

	protected int position;

	protected ClickListener clickListener;

	/** A compact selector (e.g. in a popup) draws its indicator at half the size. */
	protected boolean compact;

	public OptionSelector(Context context, String title, final T control) {
		super(context, control);
		control.label.fitMode = 3;
		this.title = title;
		control.listener = this;
	}

	public final void attach() {
		control.setListener(this);
	}

	public final void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void log(String text) {
		control.log(text);
	}

	public final TextLabel getTextStyle() {
		return control.label;
	}

	public final void setTitle(String text) {
		title = text;
	}

	/**
	 * Re-reads the option list from the bound value's type, when it has one, and redraws the label
	 * for the current value. Does nothing while unbound.
	 */
	public final void refresh() {
		if (selection == null) {
			return; // Item is not bound
		}
		final Choices choices = selection.getValueType();
		if (choices != null) {
			ChoiceItem[] items = choices.getItems();
			// A value type with no items leaves the old options, mapper and label untouched.
			if (items == null) {
				return;
			} else {
				indexMap.setChannels(items);
			}
			// Options and indexMap are replaced together, so index lookups always match the list
			// being shown.
			options = items;
			valueMapper = choices;
			setVisible(true);
		}
		if (options != null) {
			onIndexChanged(selection.getValue(), null);
		}
	}

	public final void loadSetting(ContainerNode container, TypedKey key) {
		loadFromSetting(container, key.key);
	}

	/**
	 * When the child node is missing, the selector is unbound and hidden. When it exists, the
	 * node's string value becomes the dialog title and the container becomes the long-press
	 * source.
	 */
	public final void loadFromSetting(ContainerNode container, String s) {
		Node2 node = container.getChild(s);
		if (node != null) {
			title = node.getProperty().getName();
			source = new ChannelRef(container);
			setSelection(node.getDefaultAdapter());
		} else {
			setSelection(null);
		}
	}

	/**
	 * A null selection hides the widget. The source channel is derived from the property only when
	 * a setting has not already supplied one.
	 */
	public void setSelection(final Property<Integer> selection) {
		this.selection = selection;
		if (selection == null) {
			setVisible(false);
		} else {
			// Keeps a source set by loadFromSetting, because that call sets source before calling
			// here.
			if (source == null) {
				source = ChannelRef.fromObservable(selection);
			}
			selection.addListener(this);
			refresh();
			setVisible(true);
		}
	}

	/** Makes the selector compact: its indicator takes half the room. */
	public final void setCompact() {
		compact = true;
	}

	/**
	 * Binds the selector to the property, its options read from the property's value type, as
	 * {@link #setSelection(Property)} does.
	 */
	@SuppressWarnings("unchecked")
	public final void bind(final Property<?> property) {
		setSelection((Property<Integer>) property);
	}

	public void setSelectionWithOptions(final Property<Integer> selection, final String[] options) {
		bindSelection(selection, toOptionArray(options));
	}

	/**
	 * Binds the selection to options that stand for other values (e.g. the nodes a sidechain can
	 * listen to): each is shown by its label and keeps its index.
	 */
	@SuppressWarnings("unchecked")
	public final void setSelectionWithOptions(final Property<Integer> selection, final ChoiceOption<?>[] options) {
		final ChoiceOption<String>[] labelled = new ChoiceOption[options.length];
		for (int i = 0; i < options.length; i++) {
			labelled[i] = ChoiceOption.of(options[i].getLabel(), options[i].index);
		}
		bindSelection(selection, labelled);
	}

	/**
	 * Unlike setSelection, this uses the given options instead of ones read from the value type,
	 * and it leaves source unset.
	 */
	public final void bindSelection(final Property<Integer> selection, final ChoiceOption<String>[] options) {
		this.selection = selection;
		if (selection == null) {
			setVisible(false);
		} else {
			setVisible(true);
			applyOptions(options);
			selection.addListener(this);
		}
	}

	/**
	 * Drops the bound selection (no longer listened to) and the options, e.g. before the selector
	 * is bound to a new option list, so the old selection does not stay bound as well.
	 */
	@SuppressWarnings("unchecked")
	public final void clear() {
		if (selection != null) {
			selection.removeListener(this);
			selection = null;
		}
		options = new ChoiceOption[0];
		indexMap.setChannels(options);
	}

	/** Binds the selection with the given options, as {@link #setSelectionWithOptions(Property, ChoiceOption[])}. */
	public final void bind(final Property<Integer> selection, final ChoiceOption<?>[] options) {
		setSelectionWithOptions(selection, options);
	}

	/**
	 * As {@link #setSelectionWithOptions(Property, ChoiceOption[])}, for options that name things (e.g.
	 * channels) of the given console; the labels are taken from the options themselves.
	 */
	public final void bindChoices(final Property<Integer> selection, final ChoiceOption<?>[] options,
			final ConsoleBase<?> console) {
		setSelectionWithOptions(selection, options);
	}

	public final void setOptions(String[] options) {
		applyOptions(toOptionArray(options));
	}

	/**
	 * Redraws the label straight away, so a new option list never shows a stale caption.
	 */
	public final void applyOptions(ChoiceOption<String>[] options) {
		this.options = options;
		indexMap.setChannels(options);
		if (selection != null) {
			onIndexChanged(selection.getValue(), null);
		}
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		// The indicator side is the smallest of 40 dp, 35% of the height and 20% of the width,
		// with 20% of that as padding. At density 1 in a 200x100 box: min(40, 35, 40) = 35,
		// padding 7, inset 42.
		float side = Math.min(Metrics.density * 40f, Math.min(height * 0.35f, width * 0.2f));
		final float size = compact ? side * 0.5f : side, padding = size * 0.2f;
		setInset(size + padding);
		super.layout(x, y, width, height);
		// Vertically centred, and 1.4 times taller than it is wide.
		indicator = IndicatorFactory.create(shapes, x + width - size - padding, y + (height * 0.5f) - size * 0.7f, size, size * 1.4f, 0);
	}

	protected void setInset(final float sx) {
		control.setMargin(new FloatRect(0f, 0f, sx, 0f));
	}

	/**
	 * With a value mapper, the raw value goes through value and channel space and is rounded, so
	 * it matches indexMap's channel numbering. Unboxing a null index throws.
	 */
	public void onIndexChanged(final Integer _index, final Object value) {
		int index = _index;
		if (valueMapper != null) {
			index = Math.round(valueMapper.fromNormalized(valueMapper.toIndex(_index)));
		}
		selectIndex(index);
	}

	/**
	 * Out-of-range or unmapped indexes leave the label and position unchanged and return null.
	 */
	protected ChoiceOption<String> selectIndex(final int _index) {
		final int index = indexMap.toIndex(_index);
		if (options != null && index >= 0 && index < options.length) {
			position = index;
			final ChoiceOption<String> option = options[index];
			// A null option value shows the literal text "null".
			if (option.label == null) {
				control.setLabelText("null");
			} else {
				control.setLabelText(option.label);
			}
			return option;
		} else {
			return null;
		}
	}

	/**
	 * Listeners are removed and references cleared, so later property changes cannot reach a
	 * disposed widget.
	 */
	@Override
	public void dispose() {
		control.dispose();
		if (selection != null) {
			selection.removeListener(this);
			selection = null;
		}
		if (optionsSource != null) {
			optionsSource.removeListener(optionsListener);
			optionsSource = null;
		}
		source = null;
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		// Draw button itself
		control.draw(batch, parentAlpha);
		// Draw dropdown triangle
		if (indicator != null) {
			batch.setPackedColor(control.label.getTextColor());
			batch.drawRegion(indicator, 0f, 0f);
		}
	}

	@Override
	public final boolean isLoaded() {
		return control.isTouchable();
	}

	/**
	 * An external click listener replaces the options dialog completely.
	 */
	@Override
	public void onClick(final int action) {
		if (clickListener != null) {
			clickListener.onClick(action);
			return;
		}
		if (options == null) {
			return;
		}
		showOptionsDialog(position);
	}

	/**
	 * An empty title falls back to the value mapper's title. The popup preselects the stored
	 * position, not the argument.
	 */
	protected void showOptionsDialog(int position) {
		String title = this.title;
		if (title.isEmpty() && valueMapper != null) {
			title = valueMapper.getName();
		}
		final ListPopup popup = new ListPopup(game, title, options, this::applyIndex);
		popup.setSelectedIndex(this.position);
		popup.buildMenu();
	}

	@Override
	public void onLongClick(final int action) {
		if (source != null) {
			final Node2 channel = source.channel;
			final ConsoleBase<?> console = new Grouper(game).mainFrame.console;
			new BatchEditPanel(game, channel.getName(), console).buildMenu();
		}
	}

	/**
	 * Turns a dialog row back into a stored value. The row index is mapped to a channel, then
	 * through the value mapper's position round trip when a mapper is set.
	 */
	public void applyIndex(final int checked) {
		setFocused(false);
		if (selection != null) {
			int x = indexMap.toChannel(checked);
			if (valueMapper != null) {
				x = (int) valueMapper.fromIndex(valueMapper.toPosition(x));
			}
			selection.setValue(x, this);
		}
	}

	/**
	 * Builds one option per string, in the same order, so array index equals option index.
	 */
	public static ChoiceOption<String>[] toOptionArray(String[] values) {
		final ChoiceOption[] result = new ChoiceOption[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = ChoiceOption.of(values[i]);
		}
		return result;
	}

	public final boolean hasSelection() {
		return selection != null;
	}

	@Override
	public void dataChanged(final Object value, final Object from) {
		onIndexChanged((Integer) value, from);
	}

	/**
	 * Applies a whole new option array whenever the options source changes.
	 */
	final class OptionsListener implements DataListener<ChoiceOption[]> {

		@Override
		public final void dataChanged(final ChoiceOption[] value, final Object from) {
			applyOptions(value);
		}
	}
}
