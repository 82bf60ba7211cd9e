/*
 * An action that selects a layer on a track host, or steps to the next or previous layer, and is
 * on while the host's chooser property holds its index. start binds to the root module, or to a
 * group-narrowed view of it when a group is set, and listens to the chooser; stop detaches, so
 * isOn stays false until start. onItemRemoved writes the index and group under "id" and "sGrp" and
 * readProperties reads them back; these are the keys of the menus that createBuffer builds.
 */
package lorviDex.controls;

public final class LayerSelector extends lorviDex.layer.Parameter2 implements lorviDex.observe.DataListener {

	// -128 steps to the next layer, -127 to the previous one, other values select a layer directly
	public int layerIndex = -128;

	/**
	 * Set only by start; while it is null, getLabel falls back to numbered labels.
	 */
	private lorviDex.track.TrackHost host;

	/**
	 * The last chooser value other than this layer, restored when this selector is turned off.
	 */
	private int lastSelected;

	private lorviDex.observe.Property<Integer> selection;

	/**
	 * -1 means the root module is used as it is.
	 */
	private int selectionGroup;

	public LayerSelector(lorviDex.mix2.MixContext context) {
		super("selectLayer", context);
		lastSelected = 0;
		selectionGroup = -1;
	}

	@Override
	public final void reset() {
		// Step actions stay as they are. A direct index moves to the next layer, e.g. 2 becomes 3,
		// which getLabel shows as "Layer 4" until the host has a layer there.
		if (layerIndex < 0) {
			return;
		}
		layerIndex += 1;
	}

	@Override
	public final String getLabel() {
		if (layerIndex == -128) {
			return "Next Layer";
		}
		if (layerIndex == -127) {
			return "Prev. Layer";
		}
		// Index 0 shows as "Layer 1"; the layer's own name is used only once start has set host
		// and the index is in range.
		if (host == null || layerIndex < 0 || layerIndex >= host.size()) {
			return "Layer " + (layerIndex + 1);
		}
		lorviDex.track.Layer layer = host.getLayerAt(layerIndex);
		if (layer == null) {
			return "Layer " + (layerIndex + 1);
		}
		return layer.getName();
	}

	@Override
	public final void start() {
		lorviDex.track.TrackHost track = context.getRootModule();
		if (selectionGroup != -1) {
			// With a group set, a track LayerSelector over the root module, narrowed by select,
			// becomes the host.
			lorviDex.track.LayerSelector selector = new lorviDex.track.LayerSelector(track);
			selector.select(selectionGroup);
			track = selector;
		}

		this.host = track;
		this.selection = track.getChooserProperty();
		selection.addListener(this);
		// A null source keeps onLayerChanged from skipping, so the current chooser value is read
		// in at once.
		onLayerChanged(selection.getValue(), null);
		super.start();
	}

	@Override
	public final void stop() {
		super.stop();
		if (this.selection != null) {
			this.selection.removeListener(this);
			this.selection = null;
		}
	}

	@Override
	public final lorviDex.settings4.ItemList<lorviDex.action2.ActionNode> createBuffer() {
		lorviDex.settings4.ItemList<lorviDex.action2.ActionNode> actions = super.createBuffer();

		String id = "id";
		lorviDex.action2.ActionNode root = lorviDex.action2.ActionNode.create("Layer");
		root.key = id;
		lorviDex.action2.ActionNode previous = lorviDex.action2.ActionNode.create("Previous");
		previous.value = -127;
		previous.type = 1;
		root.addChild(previous);
		lorviDex.action2.ActionNode next = lorviDex.action2.ActionNode.create("Next");
		next.value = -128;
		next.type = 1;
		root.addChild(next);
		// Menu values mirror layerIndex: -127 for Previous, -128 for Next, then 0 to 31, labelled
		// "Layer 1" to "Layer 32".
		for (int i = 0; i < 32; i++) {
			lorviDex.action2.ActionNode layer = lorviDex.action2.ActionNode.create("Layer " + (i + 1));
			layer.value = i;
			layer.type = 1;
			root.addChild(layer);
		}
		actions.add(root);

        root = lorviDex.action2.ActionNode.create("Layer sel. group");
        root.key = "sGrp";
        root = root.withLabel("Defines which layer selection group should be used.");
        lorviDex.choice.ChoiceOption[] groups = lorviDex.track.TrackSource.getSelectionGroups();
        // Needs at least six selection groups. Each node's value is the option index, which
        // becomes selectionGroup through "sGrp".
        for (int i = 0; i < 6; i++) {
            lorviDex.choice.ChoiceOption opt = groups[i];
            lorviDex.action2.ActionNode node = lorviDex.action2.ActionNode.create((String) opt.label);
            node.value = opt.index;
            root.addChild(node);
        }
		actions.add(root);
		
		return actions;
	}

	@Override
	public final String getValueText() {
		return lorviDex.control.BaseControl.onOffText(isOn());
	}

	@Override
	public final void onItemRemoved(lorviDex.devson.DevsonObject data) {
		data.putInt("id", layerIndex);
        data.putInt("sGrp", selectionGroup);
	}

	@Override
	public final void readProperties(lorviDex.devson.DevsonObject data) {
		// A missing key keeps the field's current value.
		layerIndex = data.getInt("id", layerIndex);
        selectionGroup = data.getInt("sGrp", selectionGroup);
	}

	@Override
	public final float getNormalized() {
		return 0.0f;
	}

	@Override
	public final float getValue() {
		return 0.0f;
	}

	@Override
	public final boolean isOn() {
		int i;
		if (selection == null) {
			return false;
		}
		// Step actions are never on. A direct index is on only while the chooser holds it, e.g.
		// index 2 while the chooser is 2.
		if ((i = layerIndex) == -128 || i == -127) {
			return false;
		}
		if (selection.getValue().intValue() == i) {
			return true;
		}
		return false;
	}

	@Override
	public final void toggle(Object source) {
		// Passes itself as the source, so the resulting chooser change is skipped by
		// onLayerChanged.
		apply(!isOn(), this);
	}

	@Override
	public final void step(int count) {
	}

	@Override
	public final boolean handleValue(boolean active, Object source) {
		// Step actions move the host on every call, whatever active is. A direct index writes
		// itself when turned on and lastSelected when turned off.
		if (layerIndex == -127) {
			host.selectPrevious(this);
			return false;
		} else if (layerIndex == -128) {
			host.selectNext(this);
			return false;
		}
		if (active) {
			selection.setValue(Integer.valueOf(layerIndex), this);
		} else {
			selection.setValue(Integer.valueOf(lastSelected), this);
		}
		return false;
	}

	@Override
	public final void setNormalized(float value, Object source) {
	}

	@Override
	public final void setValue(float value, Object source) {
	}

	private void onLayerChanged(Integer layerIndex, Object source) {
		// The parameter shadows the field. Changes made by this selector are ignored. Otherwise a
		// value other than this layer is stored, e.g. the chooser moving to 5 while this selects 2
		// stores 5, while moving to 2 keeps the earlier value.
		if (source == this) {
			return;
		}
		if (layerIndex.intValue() != this.layerIndex) {
			lastSelected = layerIndex.intValue();
		}
		changeValue(true, true, source, 0);
	}

	@Override
	public final void dataChanged(Object data, Object source) {
		onLayerChanged((Integer) data, source);
	}

}
