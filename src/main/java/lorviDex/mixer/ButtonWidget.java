/*
 * Defines the configurable button element: one model that persists its press behaviour, label
 * visibility, text layout and theme class, builds its settings menu, and creates a toggle view
 * bound to its action sets. State moves from `loadState` into the private fields, and from there
 * into `saveState`, `dispatch` and `createView`. `ButtonWidgetBinding` drives the toggle's pressed
 * states from the press action sets. `ThemeOption`, `addThemeSection`, `colorName` and
 * `getPresets` are package-level helpers that `LabelWidget` reuses for its own theme choice and
 * legacy style values.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.element.WidgetBinding;
import lorviDex.channelstrip.ButtonListEditor;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.ItemList;
import lorviDex.menu.OptionFactory;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.util3.Promise;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.canvas.ComponentSpec;
import lorviDex.layers.LayerRegistry;
import lorviDex.actions2.ActionSet;
import lorviDex.property.BooleanProperty;
import lorviDex.observe.Property;
import lorviDex.stored.StoredString;
import lorviDex.widget3.ConditionalToggle;
import lorviDex.label2.TextLabel;
import lorviDex.widgets.Widget;
import lorviDex.dimens.Dimens;

import java.util.ArrayList;
import java.util.List;

public class ButtonWidget extends ElementModel
{
	/**
	 * Persisted as "showLabel"; when false, the binding hides the toggle's label instead of
	 * attaching the label source.
	 */
	private boolean showLabel=true;
	public String styleClass="";
	/**
	 * Persisted as "behave"; it picks which press action set `dispatch` loads, and value 3 is also
	 * passed to the toggle as its mode in `createView`.
	 */
	private int behavior=0;
	/**
	 * Persisted as "tpos" and passed to `setAlignment` on the view's label.
	 */
	private @TextLabel.Fit int labelPos;
	/**
	 * Persisted as "textFormat" and copied into the label's `fitMode`; it loads as 2 when the key
	 * is absent.
	 */
	private @TextLabel.Align int textFormat;
	private int textSizeDp=13;
	/**
	 * The four press sets share one input array instance and the same second and fourth arguments;
	 * the color set is built with different values.
	 */
	public ButtonWidget()
	{
		template="[label]\n[value]";
		int[] in=new int[] { 1 };
		actions.add(new ActionSet("click","Click",20,in,new int[] { 3 }));
		actions.add(new ActionSet("longClick","Long click",20,in,new int[] { 3 }));
		actions.add(new ActionSet("touch","Touch",20,in,new int[] { 3 }));
		actions.add(new ActionSet("momentary","Momentary",20,in,new int[] { 3 }));
		actions.add(new ActionSet("color","Color",1,new int[] { 0 },new int[] { 1 }));
	}
	
	/**
	 * Loads only the action set that matches the current behaviour, so the other press sets stay
	 * untouched even when the stored data holds items for them.
	 */
	@Override public final void dispatch(DevsonObject m, LayerRegistry window)
	{
		// behaviours 0 and 3 both load the click actions
		if(behavior==0||behavior==3)
			findAction("click").items.loadActions(m,window);
		else if(behavior==1)
			findAction("longClick").items.loadActions(m,window);
		else if(behavior==4)
			findAction("touch").items.loadActions(m,window);
		else
		if(behavior==2)
			findAction("momentary").items.loadActions(m,window);
	}
	/**
	 * Fields that are not found fall back in two ways: `behavior`, `showLabel` and `labelPos` keep
	 * their current values, while `textFormat` and `textSizeDp` reset to 2 and 13.
	 */
	@Override public void loadState(DevsonObject m)
	{
		super.loadState(m);
		styleClass=m.getString("sClass","");
		// A numeric "style" takes precedence over "sClass" when present; for example, style 3
		// becomes "blue" through `colorName`.
		int styleIndex=m.removeInt("style",-1);
		if(styleIndex!=-1)
			styleClass=colorName(styleIndex);
		behavior=m.getInt("behave",behavior);
		showLabel=m.getBoolean("showLabel",showLabel);
		labelPos=m.getInt("tpos",labelPos);
		textFormat=m.getInt("textFormat",2);
		textSizeDp=m.getInt("tSizeDp",13);
	}
	
	/**
	 * Writes only "sClass" for the style, so a value read from the numeric "style" key is saved
	 * back under "sClass".
	 */
	@Override public final DevsonObject saveState()
	{
		DevsonObject json=super.saveState();
		json.putString("sClass",styleClass);
		json.putInt("behave",behavior);
		json.putBoolean("showLabel",showLabel);
		json.putInt("tpos",labelPos);
		json.putInt("textFormat",textFormat);
		json.putInt("tSizeDp",textSizeDp);
		return json;
	}
	
	@Override public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Dimens.cellWidth,Dimens.cellHeight) };
	}
	@Override public final String getTypeKey()
	{
		return "btn";
	}
	@Override public final String getDisplayName()
	{
		return "Button";
	}
	
	@Override public final String getCategory()
	{
		return "General";
	}
	
	/**
	 * Adds a Layout section with a "Label" visibility toggle bound to "showLabel", then a Style
	 * section with the theme picker and the text settings shared with `LabelWidget`.
	 */
	@Override public final ItemList buildSettings(DevsonObject m)
	{
		ItemList settings=super.buildSettings(m);
		{
			MenuBuilder layoutSection=new MenuBuilder("Layout");
			addLayout(layoutSection,m,true);
			layoutSection.addOption(OptionFactory.ofBoolean("Label").bind("showLabel",m).setCaption("Visible"));
			settings.add(layoutSection);
		}
		MenuBuilder styleSection=new MenuBuilder("Style");
		addThemeSection("btn",styleSection,m);
		LabelWidget.addTextSettings(styleSection,m);
		settings.add(styleSection);
		return settings;
	}
	
	/**
	 * Builds a theme picker over the static preset list and binds it to "sClass" in the given
	 * data; the key is passed to the `ThemeOption` constructor.
	 */
	static void addThemeSection(String key,MenuBuilder styleSection,DevsonObject m)
	{
		List<ComponentSpec> options=getPresets();
		ThemeOption option=new ThemeOption(key);
		option.options=options;
		option.title="Theme";
		styleSection.addOption(option.bind("sClass",m));
	}
	
	/**
	 * Maps the legacy numeric style 1–7 to a class name; any other value, including 0, gives the
	 * empty string.
	 */
	static String colorName(int color)
	{
		switch(color)
		{
		case 1: return "red";
		case 2: return "yellow";
		case 3: return "blue";
		case 4: return "green";
		case 5: return "magenta";
		case 6: return "cyan";
		case 7: return "white";
		default: return "";
		}
	}
	/**
	 * A settings option whose view is a `ButtonListEditor` listing themes, with the selection
	 * stored as a string.
	 */
	static final class ThemeOption extends OptionFactory<String>
	{
		private final String sectionKey;
		List<ComponentSpec> options;
		ThemeOption(String title)
		{
			sectionKey=title;
		}
		/**
		 * Replaces the provider with a stored string under `key`, defaulting to empty, and returns
		 * this option for chaining.
		 */
		@SuppressWarnings("hiding") @Override public final OptionFactory<String> bind(String key,DevsonObject m)
		{
			this.provider=new StoredString(key,m,"");
			return this;
		}
		/**
		 * Fills the editor with the editor model's themes followed by `options`, makes one choice
		 * per item by name, and then selects the stored class by its CSS selector.
		 */
		@Override public final Widget createView(Context context)
		{
			ButtonListEditor editor=new ButtonListEditor(context,title);
			editor.nameSelection=provider;
			editor.selectable=options;
			// the shared presets come first, followed by this option's own entries
			editor.items.clear();
			editor.items.addAll(editor.model.treeWatcher.themes);
			editor.items.addAll(options);
			ChoiceOption[] choices=new ChoiceOption[editor.items.size()];
			for(int i=0;i<editor.items.size();i++)
				choices[i]=ChoiceOption.of(editor.items.get(i).name);
			editor.section.clear();
			editor.section.bindSelection(editor.selectedIndex,choices);
			// The loop does not stop at the first match, so when several items share the stored
			// selector, the last one is selected; when none match, `selectedIndex` is left unset
			// here.
			String value=(String)provider.getValue();
			for(int i=0;i<editor.items.size();i++)
			{
				if(value.equals(editor.items.get(i).cssSelector))
					editor.selectedIndex.setValue(i,editor);
			}
			return editor;
		}
	}
	
	/**
	 * The label's text size, fit mode and alignment are applied directly to the toggle's label
	 * after the binding is built.
	 */
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		ConditionalToggle toggle=new ConditionalToggle(context,"");
		ButtonWidgetBinding binding=new ButtonWidgetBinding(context,this,toggle,styleClass);
		if(behavior==3) toggle.setMode(behavior);
		TextLabel label=toggle.label;
		label.setFontSizeScaled(textSizeDp);
		label.fitMode=textFormat;
		label.setAlignment(labelPos);
		return binding;
	}
	
	/**
	 * Connects a `ConditionalToggle` to the button model, passing the model's style class to the
	 * base binding.
	 */
	static final class ButtonWidgetBinding extends WidgetBinding<ConditionalToggle,ButtonWidget>
	{
		
		public ButtonWidgetBinding(Context context,ButtonWidget model,ConditionalToggle widget,String canvasStyle)
		{
			super(context,model,widget,canvasStyle);
		}
		
		/**
		 * Each state source may be null when its action set is missing or empty. The toggle is
		 * enabled from the model only after the base binding's promise resolves.
		 */
		@Override public final Promise<Void> bindListeners()
		{
			widget.bindStates(
					model.colorSource("click"),
					model.colorSource("longClick"),
					model.colorSource("momentary"),
					model.colorSource("touch"));
			if(model.showLabel) widget.addListener(labelSource);
			else widget.label.setVisible(false);
			return super.bindListeners().then((x)->
			{
				widget.setEnabled(model.isEnabled());
			});
		}
		
		/**
		 * A binding with no parameter stays valid; it fails only when the base check fails or the
		 * bound parameter reports itself inactive.
		 */
		@Override public final boolean isValid()
		{
			if(!super.isValid()) return false;
			Parameter2 param=parameter;
			if(param!=null&&!param.isActive()) return false;
			return true;
		}
	}
	/**
	 * Returns the first selected parameter in `actions` list order, so a selection in an earlier
	 * set hides those in later sets; it returns null if none is selected.
	 */
	@Override public final Parameter2 findActivePort()
	{
		for(ActionSet actionSet:actions)
		{
			Parameter2 selected=actionSet.items.getSelected();
			if(selected!=null) return selected;
		}
		return null;
	}
	
	/**
	 * Returns null when the named set is absent or has no items, otherwise a boolean property over
	 * that set's items.
	 */
	final Property<Boolean> colorSource(String name)
	{
		ActionSet actionSet=findAction(name);
		return actionSet==null||actionSet.items.isEmpty()?null:new BooleanProperty(actionSet.items);
	}
	
	/**
	 * A lazily filled static list shared by every caller of `getPresets`.
	 */
	private static final List<ComponentSpec> presets=new ArrayList<>();
	public static List<ComponentSpec> getPresets()
	{
		// Fills the list only on first use; "Regular" maps to the empty class, so it matches a
		// button with no `styleClass`.
		if(presets.isEmpty())
		{
			presets.add(new ComponentSpec("Regular",""));
			presets.add(new ComponentSpec("Red","red"));
			presets.add(new ComponentSpec("Blue","blue"));
			presets.add(new ComponentSpec("Green","green"));
			presets.add(new ComponentSpec("Yellow","yellow"));
			presets.add(new ComponentSpec("Magenta","magenta"));
			presets.add(new ComponentSpec("Cyan","cyan"));
			presets.add(new ComponentSpec("White","white"));
		}
		return presets;
	}
}
