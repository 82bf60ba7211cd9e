/*
 * Owns the project's layouts, the channel strip profiles with a StripList for each, and the themes
 * whose CSS rules it also adds to the shared widget stylesheet. load replaces all three from a
 * project file, turns older layout entries into the current form and saves the file back when it
 * changed anything; save writes the same three groups plus a model version. findComponent and the
 * find methods search this state in list order.
 */
package lorviDex.canvas;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorviDex.app3.MainFrame;
import lorviDex.css.CssParser;
import lorviDex.css.Stylesheet;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.element.ElementModel;
import lorviDex.elements.ElementBank;
import lorviDex.errors.ConfigException;
import lorviDex.storage.AppStorage;
import lorviDex.strip3.StripList;
import lorviDex.lookup.Component;
import lorviDex.lookup.ComponentLookup;
import lorviDex.mix2.MixContext;
import lorviDex.settings4.Identifier;
import lorviDex.profile.SettingsScope;
import lorviDex.strip.DefaultLayout;
import lorviDex.strip.UiProfile;
import lorviDex.util.ByteStrings;
import lorviDex.widgets.Widget;

public final class LayoutManager implements ComponentLookup, SettingsScope
{
	/**
	 * Kept in registration order; registerLayout returns a position in this list.
	 */
	public final List<Layout> layouts;
	/**
	 * Keyed by UiProfile.uuid; load fills this map and stripSources together, so each key appears
	 * in both.
	 */
	public final Map<String, UiProfile> stripSettings;
	public final Map<String, StripList> stripSources;
	public final List<ComponentSpec> themes;
	public final MixContext context;
	private final DefaultLayout defaultLayout;
	private final LayoutFactory layoutFactory;
	
	public LayoutManager(MainFrame mainFrame, DefaultLayout defaultLayout)
	{
		this.layouts = new ArrayList<>();
		this.stripSettings = new HashMap<>();
		this.stripSources = new HashMap<>();
		this.themes = new ArrayList<>();
		this.context = mainFrame;
		this.defaultLayout = defaultLayout;
		this.layoutFactory = new LayoutFactory(this);
	}
	
	public final void storeLayouts(List<ElementModel> configs)
	{
		this.context.getCache().put("layout", configs);
	}
	
	@SuppressWarnings("unchecked")
	public final List<ElementModel> loadLayouts()
	{
		return (List<ElementModel>) this.context.getCache().get("layout");
	}
	
	/**
	 * Copies by writing the layout to config and loading it into a new layout with a random id, so
	 * a layout named Main yields Main-copy. Its type is reset to 0 and every element gets a new
	 * id, so copied elements share no ids with the originals.
	 */
	public final Layout copyLayout(Layout layout)
	{
		Layout copy = new Layout(this, ByteStrings.randomId(), layout.settings.name + "-copy");
		copy.load(layout.toConfig(), this.context);
		copy.settings.type = 0; // Make it a normal layout
		{
			for (ElementModel item : copy.lItems.getElements()) item.renewId();
			for (ElementModel item : copy.pItems.getElements()) item.renewId();
		}
		
		this.registerLayout(copy);
		return copy;
	}
	
	/**
	 * The returned index stays valid only until a layout before it is removed.
	 */
	public final int registerLayout(Layout layout)
	{
		this.layouts.add(layout);
		return this.layouts.size() - 1;
	}
	
	public final void removeLayout(Layout layout)
	{
		this.layouts.remove(layout);
	}
	
	@Override
	public final void load(File file) throws IOException
	{
		// Keys named label are read as name. The old layouts are cleared, banks included, before
		// anything is parsed.
		DevsonObject config = AppStorage.loadProject(file, ".layouts", item -> AppStorage.renameKey(item, "label", "name"));
		this.clearLayouts();
		this.stripSettings.clear();
		this.stripSources.clear();
		
		try
		{
			DevsonObject[] set;
			if ((set = config.getGroups("chStripSettings")) != null)
			{
				for (DevsonObject item : set)
				{
					UiProfile layoutSettings = new UiProfile(this.defaultLayout);
					ObjectBinder.bind(layoutSettings, item, false);
					// A profile without a uuid is dropped, since both maps are keyed by it.
					if (layoutSettings.uuid != null)
					{
						this.stripSettings.put(layoutSettings.uuid, layoutSettings);
						this.stripSources.put(layoutSettings.uuid, new StripList(layoutSettings.settings, this.context));
					}
				}
			}
			
			DevsonObject[] themes;
			// The global style rules are rebuilt from the loaded themes, so stale rules from an
			// earlier project are dropped; the app theme's rules in the same sheet stay.
			List css = Widget.sharedEffects.stylesheet.rules;
			// Only the rules the previous themes added are removed; this must run before themes is
			// cleared, or those rules could no longer be found.
			for (ComponentSpec theme : this.themes) css.removeAll(theme.rules);
			this.themes.clear();
			if ((themes = config.getGroups("themes")) != null)
			{
				for (DevsonObject item : themes)
				{
					ComponentSpec theme = new ComponentSpec();
					ObjectBinder.bind(theme, item, false);
					String data = item.getString("css", "");
					
					CssParser parser = new CssParser();
					parser.stylesheet = new Stylesheet();
					parser.parse(new StringReader(data));
					Stylesheet sheet = parser.stylesheet;
					// Each theme's rules are kept on the theme and also appended to the shared
					// sheet.
					theme.rules.addAll(sheet.rules);
					css.addAll(theme.rules);
					this.themes.add(theme);
				}
			}
			
			if ((set = config.getGroups("layouts")) != null)
			{
				// Set when a layout uses the id mixer or startup; those get type 1 or 2 and force
				// the file to be saved again.
				boolean legacy = false;
				Set<String> ids = new HashSet<>();
				for (DevsonObject item : set)
				{
					final String id = item.getString("id", null);
					final String name = item.getString("name", "");
					if (id != null)
					{
						Layout layout = this.layoutFactory.create(name);
						layout.layoutId = id;
						if ("mixer".equals(id))
						{
							layout.settings.type = 1;
							legacy = true;
						}
						else if ("startup".equals(id))
						{
							layout.settings.type = 2;
							legacy = true;
						}
						
						layout.load(item, this.context);
						
						// The first layout keeps a repeated id and each later one gets a random
						// id, e.g. two entries with id a leave the second with a new id.
						if (!ids.add(layout.layoutId))
						{
							layout.layoutId = ByteStrings.randomId();
						}
						
						this.registerLayout(layout);
					}
				}
				
				boolean reconstruct = false;
				try
				{
					// Converts layouts that only store separate portrait and landscape coordinates
					layoutLoop:
					for (Layout layout : new ArrayList<>(this.layouts))
					{
						boolean hasPortrait = false, hasLandscape = false;
						if (layout.lItems.getElements().size() == layout.pItems.getElements().size())
						{
							for (ElementModel element : layout.pItems.getElements())
							{
								// An element that already has a size means the layout uses the
								// current coordinates, so the whole layout is left alone.
								if (element.size.x != 0 && element.size.y != 0) continue layoutLoop;
								boolean portraitSized = element.portraitSize.x != 0 && element.portraitSize.y != 0;
								boolean landscapeSized = element.landscapeSize.x != 0 && element.landscapeSize.y != 0;
								// An element with neither a portrait nor a landscape size sets
								// orientationMode 1 and aborts the conversion of this and all
								// later layouts, and skips the save below.
								if (!portraitSized && !landscapeSized)
								{
									layout.settings.orientationMode = 1;
									throw new DevsonException();
								}
								// A side counts only if the element has a size for it and a
								// nonzero position there.
								if ((element.portraitPosition.x != 0 || element.portraitPosition.y != 0) && portraitSized) hasPortrait = true;
								if ((element.landscapePosition.x != 0 || element.landscapePosition.y != 0) && landscapeSized) hasLandscape = true;
							}
							
							reconstruct |= hasPortrait | hasLandscape;
							
							if (!hasPortrait && !hasLandscape)
							{
								continue;
							}
							
							// With both sides present the banks stay separate: pItems drops
							// elements of orientation 1, lItems those of orientation 2, and the
							// rest take the matching stored coordinates.
							if (hasPortrait && hasLandscape)
							{
								layout.settings.orientationMode = 1;
								for (Iterator<ElementModel> iterator = layout.pItems.getElements().iterator(); iterator.hasNext();)
								{
									ElementModel element = iterator.next();
									if (element.orientation == 1) iterator.remove();
									else
									{
										element.position.set(element.portraitPosition);
										element.size.set(element.portraitSize);
									}
								}
								
								for (Iterator<ElementModel> iterator = layout.lItems.getElements().iterator(); iterator.hasNext();)
								{
									ElementModel element = iterator.next();
									if (element.orientation == 2) iterator.remove();
									else
									{
										element.position.set(element.landscapePosition);
										element.size.set(element.landscapeSize);
									}
								}
							}
							else
							{
								// The mode is not yet set to 0 here, yet getBank(0) returns lItems
								// whatever the mode, since 0 is not 2; so lItems is kept, pItems
								// is emptied, and the kept bank takes the coordinates of the side
								// that was found.
								ElementBank items = layout.getBank(0);
								ElementBank[] banks;
								for (ElementBank other : banks = layout.getBanks())
								{
									if (items != other) other.clear();
								}
								
								layout.settings.orientationMode = 0;
								if (hasPortrait)
								{
									for (ElementModel item : items.getElements())
									{
										item.position.set(item.portraitPosition);
										item.size.set(item.portraitSize);
									}
								}
								else
								{
									for (ElementModel item : items.getElements())
									{
										item.position.set(item.landscapePosition);
										item.size.set(item.landscapeSize);
									}
								}
							}
						}
					}
					
					// Saves when any layout had a legacy id or any examined layout had coordinates
					// to convert.
					if (legacy | reconstruct)
					{
						this.save(file);
					}
				}
				catch (DevsonException e)
				{
					// A layout without usable sizes stops the conversion
				}
			}
		}
		catch (NullPointerException | IOException e)
		{
			// Only the layouts are cleared here; profiles and themes keep what was read before the
			// failure.
			this.clearLayouts();
			e.printStackTrace();
			throw new ConfigException("Could not load config");
		}
		catch (DevsonException e)
		{
			throw new ConfigException("Could not load config: " + e.getMessage());
		}
	}
	
	/**
	 * Empties each layout's banks before dropping the layouts, unlike reset, which only removes
	 * them from the list.
	 */
	public final void clearLayouts()
	{
		for (Layout layout : this.layouts) layout.clearItems();
		this.layouts.clear();
	}
	
	@Override
	public final int getKey()
	{
		return 1;
	}
	
	@Override
	public final void save(File file) throws IOException
	{
		// Creates the file if missing; if that fails the save ends before anything is written.
		if (!file.exists() && !file.createNewFile())
		{
			throw new IOException("Could not create file: " + file.getName());
		}
		
		DevsonObject root = new DevsonObject();
		DevsonValue subValues;
		root.putValue("layouts", subValues = new DevsonValue());
		for (Layout layout : this.layouts) subValues.addGroup(layout.toConfig());
		
		root.putValue("chStripSettings", subValues = new DevsonValue());
		// Profiles come out in the map's order; one that cannot be converted is left out without
		// error, as is a failing theme below.
		for (UiProfile layoutSettings : this.stripSettings.values())
		{
			try
			{
				subValues.addGroup(Reflector.toDevsonObject(layoutSettings, false));
			}
			catch (DevsonException e)
			{
				continue;
			}
		}
		
		root.putValue("themes", subValues = new DevsonValue());
		for (ComponentSpec theme : this.themes)
		{
			try
			{
				subValues.addGroup(theme.toDescriptor());
			}
			catch (DevsonException e)
			{
				continue;
			}
		}
		
		root.putInt("modelVersion", 1);
		(new Devson()).save(root, file);
	}
	
	public final Layout findLayout(String layoutId)
	{
		for (Layout layout : layouts)
		{
			// Returns the first layout in list order with that id, or null.
			if (layout.layoutId.equals(layoutId)) return layout;
		}
		return null;
	}
	
	@Override
	public final Component findComponent(String uuid)
	{
		Component item;
		ElementModel element;
		for (Layout layout : this.layouts)
		{
			// Within each layout the order is landscape element, portrait element, then components
			// of the landscape and portrait banks; the first layout with a match wins, and strip
			// sources are searched only after every layout.
			if ((item = (element = layout.lItems.findElement(uuid)) != null ? element
				: ((element = layout.pItems.findElement(uuid)) != null ? element
				: ((item = layout.lItems.findComponent(uuid)) != null ? item : ((item = layout.pItems.findComponent(uuid)) != null ? item : null)))) != null)
			{
				return item;
			}
		}
		for (StripList source : this.stripSources.values()) if ((item = source.findComponent(uuid)) != null) return item;
		return null;
	}
	
	@Override
	public final String[] getFolderNames()
	{
		return new String[] { "layouts.json", "layouts.layouts" };
	}
	
	@Override
	public final void reset()
	{
		// Loops over a copy because removeLayout changes the list being walked.
		for (Layout layout : new ArrayList<>(this.layouts))
		{
			this.removeLayout(layout);
		}
	}
	
	@Override
	public final Identifier getIdentifier()
	{
		return new Identifier(1, "Layouts");
	}
	
	public final Layout findLayoutByType(int type)
	{
		for (Layout layout : this.layouts)
		{
			if (layout.settings.type == type) return layout;
		}
		return null;
	}
	
	/**
	 * Sets every other layout of that type to 0, so at most except keeps that type and
	 * findLayoutByType can then only find except.
	 */
	public final void clearTypeExcept(int type, Layout except)
	{
		for (Layout layout : this.layouts)
		{
			if (layout != except && layout.settings.type == type) layout.settings.type = 0;
		}
	}
}
