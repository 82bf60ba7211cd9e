package lorviDex.actions2;

import java.util.Iterator;

/**
 * Named, keyed set of actions with a priority; serialize and deserialize round-trip the items
 * under "actions".
 */
public final class ActionSet {

	public final ItemList<lorviDex.layer.Parameter2> items = new ItemList<>();

	public final String name;

	public final String key;
	
	@lorviDex.layer.ParameterTypes.Allowed
	public int[] sizes;

	@lorviDex.factory.FactoryTypes.Supported
	public int[] extras;

	public int priority;

	/** The targets of the set's items, which a pasted copy moves on (see {@link Targets#increment()}). */
	public final Targets target = new Targets();

	public ActionSet(String key, String name, int priority, int[] sizes, int[] extras) {
		this.name = name;
		this.key = key;
		this.priority = priority;
		this.sizes = sizes;
		this.extras = extras;
	}

	public final lorviDex.devson.DevsonObject serialize() {
		lorviDex.devson.DevsonObject obj = new lorviDex.devson.DevsonObject();
		obj.putString("key", key);

		// Serialize available actions.
		ItemList list = items;
		lorviDex.devson.DevsonObject actionsObj = new lorviDex.devson.DevsonObject();
		lorviDex.devson.DevsonValue values = new lorviDex.devson.DevsonValue();
		// Items are written in list order, which sets their order on reload.
		for (Iterator it = list.iterator(); it.hasNext();) {
			lorviDex.layer.Parameter2 parameter = (lorviDex.layer.Parameter2) it.next();
			values.addGroup(parameter.toSettings());
		}
		actionsObj.putValue("actions", values);

		obj.putGroup("actions", actionsObj);
		return obj;
	}
	
	public final void deserialize(lorviDex.devson.DevsonObject obj, lorviDex.layers.LayerRegistry manager) {
		// Items are appended, so loading into a non-empty set keeps the existing ones.
		items.loadActions(obj.getGroup("actions"), manager);
	}

	/** The targets of the items of a set, taken together. */
	public final class Targets {
		/**
		 * Moves every item of the set on to the next target of its kind (the next channel, the next
		 * effect) through its reset; an item with one fixed target stays as it is.
		 */
		public void increment() {
			for (lorviDex.layer.Parameter2 item : items) {
				item.reset();
			}
		}
	}

}
