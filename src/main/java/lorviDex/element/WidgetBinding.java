package lorviDex.element;

import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.observe.Property;
import lorviDex.util3.Promise;
import lorviDex.widgets.Widget;

/**
 * The view of an element whose widget follows the parameter of the element's action sets:
 * {@link #bindListeners()} picks the parameter, listens to it and starts it; the caption the
 * widget may show ({@link #labelSource}) is the element's text template filled in by it.
 */
public abstract class WidgetBinding<W extends Widget, M extends ElementModel> extends ElementView<W, M>
		implements ParameterListener {

	/** The style the widget is drawn in on a canvas. */
	protected final String canvasStyle;
	/** The parameter the widget follows; null while the element holds none. */
	protected Parameter2 parameter;
	/** The caption of the element, kept in step with the parameter. */
	protected final Property<String> labelSource = DataAdapter.ofValue("");

	public WidgetBinding(Context context, M model, W widget, String canvasStyle) {
		super(context, model, widget);
		this.canvasStyle = canvasStyle;
	}

	/**
	 * Picks the parameter, listens to it and starts it; the promise completes once it has started,
	 * or at once when the element holds none.
	 */
	public Promise<Void> bindListeners() {
		if (parameter != null) {
			parameter.removeListener(this);
			parameter.enqueueStop();
		}
		parameter = model.findActivePort();
		updateLabel();
		if (parameter == null) {
			return Promise.of(null);
		}
		parameter.addListener(this);
		return parameter.enqueueStart();
	}

	/** Whether the widget may follow the parameter: not while the element or parameter is disabled. */
	public boolean isValid() {
		return model.isEnabled() && (parameter == null || parameter.isEnabled());
	}

	/** Stops following the parameter. */
	public void dispose() {
		if (parameter != null) {
			parameter.removeListener(this);
			parameter.enqueueStop();
			parameter = null;
		}
	}

	private void updateLabel() {
		labelSource.setValue(parameter == null ? model.getName() : parameter.expandTemplate(model.template), this);
	}

	@Override
	public void onValueChanged(Object source, int position) {
		updateLabel();
	}

	@Override
	public void onRepaint() {
		updateLabel();
	}

	@Override
	public void onActiveChanged(boolean active) {
		updateLabel();
	}
}
