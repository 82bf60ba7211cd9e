package lorviDex.adapter;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ParamAccess;
import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * Leaf of the data model tree that holds a channel's icon number under the "icon" key, so a cell
 * whose icon the console stores as a number (rather than as the text of
 * {@link lorviDex.binding7.Track#setIcon}) can attach it to its own description.
 */
public final class IconAdapter extends ParamAccess {

	public IconAdapter(Property<Integer> icon) {
		// Each adapter gets a new Param under the name params' icon key, and the given property
		// holds its value.
		super(new Param(Params.NameParams.icon.key), icon);
	}
}
