/*
 * ParamNode binds to one module of a console's effect chain by path and shows the module's label
 * above its float parameter. A PathWatcher calls onNodeChanged whenever that path changes, and
 * refresh then re-reads the module and rebinds the readout. Call clear to detach the watcher.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.base.Panel;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.PathUtil;
import lorviDex.effect.EffectChain;
import lorviDex.fxslot.SlotPaths;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.watch.PathWatcher;

/**
 * An effect parameter readout, takes source and module index and manages the data model binding.
 */
public final class ParamNode extends ValueReadout implements NodeListener {
	private String description;
	private EffectChain<?> paramSource;
	private PathWatcher binding;
	private int index;
	public Panel innerPanel;

	public ParamNode(Context context) {
		super(context);
		setHeight(Metrics.unitHeight * 1.3f);
	}

	@Override
	public final void setEnabledState(boolean selected) {
		super.setEnabledState(selected);
		// innerPanel is optional and mirrors the enabled state only when it is set.
		if (innerPanel != null) innerPanel.setActive(selected);
	}

	public final void bind(ConsoleBase<?> src, int index) {
		this.index =index;
		paramSource = src.effects;
		// The watched path joins the chain name, the module path segment and the index, so each
		// module index gets its own path.
		String path = PathUtil.join(paramSource.getName(), SlotPaths.modulePath, index);
		binding = new PathWatcher(path, this);
		binding.attach(paramSource);
		refresh();
	}

	@Override
	public final void clear() {
		if (binding !=null) binding.detach();
		super.clear();
	}

	@Override
	protected final String formatValue(float value) {
		// Puts the module label on its own line before the base readout's two lines.
		return description +"\n"
			 + super.formatValue(value);
	}

	private void refresh() {
		// Calls the ValueReadout clear rather than this class's override, so the value listener is
		// released while the path watcher stays attached.
		super.clear();
		lorviDex.effect.EffectNode<?> effect = paramSource.moduleList.get(index);
		description = effect.getLabel();
		Property<Float> p = effect.findFloatParameter();
		// A module with no float parameter leaves an empty, disabled readout.
		if (p ==null) {
			setLabelText("");
			setEnabledState(false);
		} else {
			bindValue(p);
			setEnabledState(true);
		}
	}

	@Override
	public final void onNodeChanged(Node2 changed, String path, Object newValue) {
		refresh();
	}
}
