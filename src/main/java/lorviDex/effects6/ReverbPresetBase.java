package lorviDex.effects6;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * Common base for the presets in EffectRack; it adds nothing beyond EffectNode but the names the
 * presets use to add their parameters.
 */
public abstract class ReverbPresetBase extends EffectNode<EffectRack> {

	protected ReverbPresetBase(EffectRack parent) {
		super(parent);
	}

	/**
	 * Adds a child node (e.g. the list of a preset's channels) under the key's name, as
	 * {@link #bindTo(lorviDex.datamodel.ParentNode, TypedKey)} does for typed nodes.
	 */
	protected final void addChildNode(ContainerNode node, TypedKey<?> key) {
		node.getProperty().key = key.key;
		addChild(node, false);
	}
}
