/*
 * Shows the track and row that a binding currently points to, and opens a row picker over a set of
 * tracks when clicked. bindModules stores the source, binding and console, then listens to the
 * binding's end and start properties. A change on either calls selectIndex, which rebuilds the
 * ResultRow from the cell found for both properties. The index passed to selectIndex is ignored,
 * and the base options are not used for display.
 */
package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.util.Pair;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Listener;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.binding7.Row;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.channels.RowPickerDialog;
import lorviDex.geom.FloatRect;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.result.ResultRow;

/**
 * Module selector.
 */
public final class ModuleSelector extends OptionSelector implements Listener {

	private RowSet<? extends Track> moduleSource;

	private Binding moduleProvider;

	private Property<Integer> selectionSource;

	private TableModel moduleListener;

	private ConsoleBase<?> moduleDescriptor;

	public ModuleSelector(Context context) {
		super(context, "", new ResultRow(context));
	}

	/** Binds the selector to a module and the sources it can take, as {@link #setModules}. */
	public final void bind(Binding module, RowSet<? extends Track> sources, ConsoleBase<?> console) {
		setModules(module, sources, console);
	}

	public final void setModules(Binding provider, RowSet<? extends Track> source, ConsoleBase<?> descriptor) {
		bindModules(provider, source, descriptor, null);
	}

	public final void setModulesFiltered(Binding provider, RowSet<? extends Track> source, Channel filter, ConsoleBase<?> descriptor) {
		// A compacting route uses the compact form of the source, both for lookup and for the
		// picker.
		final RowSet<? extends Track> renderSource = filter.routeInfo.compact ? source.compact() : source;
		bindModules(provider, renderSource, descriptor, null);
	}

	private void bindModules(Binding provider, RowSet source, ConsoleBase<?> descriptor, TableModel listener) {
		// The fields are set before setSelection because it can reach selectIndex through refresh,
		// and selectIndex reads moduleSource and selectionSource.
		moduleProvider = provider;
		moduleSource = source;
		moduleListener = listener;
		moduleDescriptor = descriptor;
		selectionSource = provider.getEnd();
		if (selectionSource != null) {
			selectionSource.addListener(this);
		}
		setSelection(provider.getStart());
		// Each caller in this class passes null, so moduleListener stays null and dispose skips
		// it.
		if (listener != null) {
			listener.addListener(this);
		}
		selectIndex(0);
	}

	@Override
	public final void dispose() {
		super.dispose();
		clearRow();
		if (selectionSource != null) {
			selectionSource.removeListener(this);
		}
		if (moduleListener != null) {
			moduleListener.removeListener(this);
		}
	}

	private void clearRow() {
		((ResultRow) control).dispose();
	}

	@Override
	public final void onClick(final int action) {
		// A click opens the row picker instead of the base options dialog; the picker gets the
		// binding and console it writes the choice through.
		final RowPickerDialog dialog = new RowPickerDialog(game, moduleSource);
		dialog.setModules(moduleProvider, moduleDescriptor);
		dialog.buildMenu();
	}

	@Override
	protected final void setInset(float width) {
		super.setInset(width);
		((ResultRow)control).padding = new FloatRect(0f, 0f, width, 0f);
	}

	@Override
	public final void onIndexChanged(final Integer _index, final Object value) {
		selectIndex(0);
	}

	@Override
	protected final ChoiceOption<String> selectIndex(final int _index) {
		// The row is cleared first so the old module is not left shown; every path returns null.
		clearRow();
		if (moduleSource == null) {
			return null;
		}
		final Pair<Row, Track> selection = moduleSource.findCellByBinding(super.selection, selectionSource);
		if (selection == null) {
			((ResultRow) control).setLabelText("Unknown");
			return null;
		}
		((ResultRow) control).onResultBound(selection.second, selection.first, -1, moduleDescriptor);
		return null;
	}

	@Override
	public final void run() {
		final Integer index = (Integer) selection.getValue();
		selectIndex(0);
	}

	@Override
	public final void dataChanged(final Object value, final Object extra) {
		onIndexChanged((Integer)value, extra);
	}
}
