/*
 * Holds one layout: its settings plus two element banks, pItems for portrait and lItems for
 * landscape, or for every orientation when orientationMode is 0. toConfig writes both banks, the
 * id and the settings into one object. load reads such an object back by binding the settings and
 * building each bank's elements through that bank's PresetFactory. addItem puts one element
 * instance into both banks and also lists it.
 */
package lorviDex.canvas;

import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.devson.ObjectBinder;
import lorviDex.element.ElementModel;
import lorviDex.elements.ElementBank;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;
import lorviDex.presets3.PresetFactory;

public class Layout
{
	public final LayoutSettings settings;
	public ElementBank pItems, lItems;
	public String layoutId;
	public final LayoutManager owner;
	
	/**
	 * Builds empty banks bound to this layout; it does not add itself to the manager, so
	 * LayoutManager calls registerLayout afterwards.
	 */
	protected Layout(LayoutManager manager, String id, String name)
	{
		this.settings = new LayoutSettings();
		this.pItems = new ElementBank(this);
		this.lItems = new ElementBank(this);
		this.layoutId = id;
		this.settings.name = name;
		this.owner = manager;
	}
	
	/** The elements a generated layout lists, in the order its maker added them (see {@link #addItem}). */
	private final java.util.List<LayoutItem> itemList = new java.util.ArrayList<>();

	/** The elements the layout's maker listed; a stored layout lists none. */
	public final LayoutItem[] items()
	{
		return itemList.toArray(new LayoutItem[0]);
	}

	/**
	 * Adds the element to both banks (portrait and landscape) and lists it; the element's own
	 * position and size are kept.
	 */
	public final LayoutItem addItem(ElementModel element) throws lorviDex.devson.DevsonException
	{
		pItems.add(element);
		lItems.add(element);
		LayoutItem item = new LayoutItem(element);
		itemList.add(item);
		return item;
	}

	public final ElementBank[] getBanks()
	{
		return new ElementBank[] {pItems, lItems};
	}
	
	public final ElementBank getBank(int orientation)
	{
		// With orientationMode 0 the landscape bank serves every orientation; otherwise
		// orientation 2 picks pItems and any other value lItems, e.g. mode 1 with orientation 0
		// gives lItems.
		return this.settings.orientationMode == 0 ? this.lItems : (orientation == 2 ? this.pItems : this.lItems);
	}
	
	public final DevsonObject toConfig()
	{
		DevsonObject config = new DevsonObject();
		DevsonValue pItems = this.pItems.toValue();
		DevsonValue lItems = this.lItems.toValue();
		config.putValue("pItems", pItems);
		config.putValue("lItems", lItems);
		config.putString("id", this.layoutId);
		// The settings' keys sit at the top level beside id and the two banks, which is where load
		// binds them from.
		config.putAll(this.settings.toConfig());
		return config;
	}
	
	public final void load(DevsonObject config, MixContext context)
	{
		ObjectBinder.bind(this.settings, config, false);
		LayerRegistry layerRegistry = context.attachSelf();
		DevsonObject[] set;
		
		// A shared item list is used for both orientations
		DevsonValue mergeItems;
		// The given config is changed in place: its items list is copied over both lItems and
		// pItems, so a shared list wins over separate ones.
		if ((mergeItems = config.getValue("items")) != null)
		{
			config.putValue("lItems", mergeItems);
			config.putValue("pItems", mergeItems);
		}
		
		if ((set = config.getGroups("lItems")) != null)
		{
			PresetFactory factory = this.lItems.createPresetFactory(context);
			for (DevsonObject item : set)
			{
				ElementModel element;
				// Entries the factory cannot build are skipped, and an element whose add fails is
				// dropped; load adds to whatever the banks already hold.
				if ((element = factory.create(item, layerRegistry)) != null) try
				{
					this.lItems.add(element);
				} catch (DevsonException e) {}
			}
		}
		
		if ((set = config.getGroups("pItems")) != null)
		{
			PresetFactory factory = this.pItems.createPresetFactory(context);
			for (DevsonObject item : set)
			{
				ElementModel element;
				if ((element = factory.create(item, layerRegistry)) != null) try
				{
					this.pItems.add(element);
				} catch (DevsonException e) {}
			}
		}
	}
	
	public final void setName(String name)
	{
		this.settings.name = name;
	}
	
	public final void clearItems()
	{
		this.pItems.clear();
		this.lItems.clear();
	}
}
