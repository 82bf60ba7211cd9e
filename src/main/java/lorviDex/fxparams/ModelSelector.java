package lorviDex.fxparams;

import lorviDex.binding3.AbstractBinding;
import lorviDex.datamodel.ParentNode;
import lorviDex.dispatch.Poster;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.params.FloatParam;

/**
 * The model choice of an effect slot. Whenever the model changes, the node of the old model is
 * released, a node for the new one is created and installed, and the raw parameters are
 * announced again so the new node's controls show their current values. Offline (engine
 * stopped) the switch happens at once; online it is posted to the executor.
 *
 * @param <T> the kind of node the handler builds
 */
public class ModelSelector<T extends ParentNode> extends AbstractBinding<Integer, Integer> {
	private final FloatParam[] params;
	private final boolean offline;
	private final Poster executor;
	private final ModuleHandler handler;
	private ParentNode current;
	private int currentModel;

	public ModelSelector(Property<Integer> model, FloatParam[] params, boolean offline, Poster executor, ModuleHandler handler) {
		super(model);
		this.params = params;
		this.offline = offline;
		this.executor = executor;
		this.handler = handler;
		// The model in use when the selector is made is built by the slot itself, so only later
		// changes switch the node.
		Integer initial = model.getValue();
		// A null model counts as model 0, as it does in modelChanged.
		this.currentModel = initial == null ? 0 : initial;
		// The selector follows the model for as long as the slot exists, not only while
		// something listens to it.
		model.addListener(new DataListener<Integer>() {
			@Override
			public void dataChanged(Integer value, Object origin) {
				// Every change goes through modelChanged, whoever made it.
				modelChanged(value);
			}
		});
	}

	@Override
	protected Integer toSource(Integer value) {
		return value;
	}

	@Override
	protected Integer fromSource(Integer value) {
		return value;
	}

	private void modelChanged(Integer value) {
		// Null is treated as model 0.
		final int model = value == null ? 0 : value;
		// Repeated values and the model already in use cause no rebuild.
		if (model == currentModel) {
			return;
		}
		// Set before any switch is posted, so switchTo can tell when a posted switch has been
		// overtaken.
		currentModel = model;
		// With no executor the switch runs at once, even online.
		if (offline || executor == null) {
			switchTo(model);
		} else {
			executor.post(() -> switchTo(model));
		}
	}

	private void switchTo(int model) {
		// A later change may have overtaken a posted one; only the newest is built.
		if (model != currentModel) {
			return;
		}
		// The old node is released before the new one is created. If create then fails, no node is
		// left installed.
		if (current != null) {
			handler.release(current);
			current = null;
		}
		ParentNode node = handler.create(model);
		// With no node for the model, nothing is installed and the parameters are not announced.
		if (node == null) {
			return;
		}
		current = node;
		handler.install(node);
		// The parameters are announced only after install, so the new node's controls receive the
		// current values. Null entries are skipped.
		for (FloatParam param : params) {
			if (param != null) {
				param.notifyListeners(this);
			}
		}
	}

	/**
	 * Builds, drops and places the node of a model.
	 */
	public interface ModuleHandler {
		/** @return the node for the model id, or null if there is none */
		ParentNode create(int model);

		void release(ParentNode node);

		void install(ParentNode node);
	}
}
