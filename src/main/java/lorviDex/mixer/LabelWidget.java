/*
 * Defines the text label element. It persists alignment, fit mode, text size, theme class and
 * color mode, builds a Style menu, and creates a `TextLabel` wrapped in a `ColorToggleSink`. It
 * reuses `ButtonWidget`'s theme picker and legacy style mapping. `addTextSettings` is shared back
 * with `ButtonWidget`, so a change to it alters both menus.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.choice.ChoiceOption;
import lorviDex.bindings.IntTextProperty;
import lorviDex.binding.ColorToggleSink;
import lorviDex.devson.DevsonObject;
import lorviDex.actions2.ActionSet;
import lorviDex.stored.StoredInt;
import lorviDex.range.IntRange;
import lorviDex.dimens.Dimens;
import lorviDex.label2.TextLabel;

public final class LabelWidget extends ElementModel
{
	/**
	 * Persisted as "tpos" and passed as the `TextLabel` constructor's alignment argument.
	 */
	private @TextLabel.Fit int labelPos;
	/**
	 * Persisted as "textFormat"; unlike the button's default of 2, it loads as 0 when the key is
	 * absent.
	 */
	private @TextLabel.Align int textFormat;
	private int textSizeDp=13;
	public String styleClass="";
	/**
	 * Persisted as "colorMode" and bound to the "Color palette" choice, whose entries are
	 * Background then Foreground.
	 */
	private int colorMode=0;
	
	public LabelWidget()
	{
		actions.add(new ActionSet("main","Text",1,new int[] { 0 },new int[] { 0 }));
		actions.add(new ActionSet("color","Color",1,new int[] { 0 },new int[] { 1 }));
		template="[label]: [value]";
		// Labels use sort order 0, as the other elements do.
		sortOrder=0;
	}
	
	@Override public final void loadState(DevsonObject m)
	{
		super.loadState(m);
		styleClass=m.getString("sClass","");
		// A numeric "style" overrides "sClass" through `ButtonWidget.colorName`; for example, 5
		// gives "magenta".
		int styleIndex=m.removeInt("style",-1);
		if(styleIndex!=-1)
			styleClass=ButtonWidget.colorName(styleIndex);
		labelPos=m.getInt("tpos",labelPos);
		textFormat=m.getInt("textFormat",0);
		// The legacy size index is read before "tSizeDp" and, when present, replaces it below.
		int t=m.getInt("tSize",-1);
		textSizeDp=m.getInt("tSizeDp",13);
		// a stored size index overrides the dp value
		if(t>=0)
		{
			// Indexes 0, 1, 3, 4 and 5 map to 8, 10, 15, 20 and 30; index 2 or any other index
			// keeps 13. For example, tSize 4 with tSizeDp 18 gives 20.
			textSizeDp=13;
			switch(t)
			{
			case 0: textSizeDp=8; break;
			case 1: textSizeDp=10; break;
			case 3: textSizeDp=15; break;
			case 4: textSizeDp=20; break;
			case 5: textSizeDp=30; break;
			}
		}
		colorMode=m.getInt("colorMode",0);
	}
	/**
	 * Saves the size only as "tSizeDp", never as the legacy index.
	 */
	@Override public final DevsonObject saveState()
	{
		DevsonObject json=super.saveState();
		json.putString("sClass",styleClass);
		json.putInt("tpos",labelPos);
		json.putInt("textFormat",textFormat);
		json.putInt("tSizeDp",textSizeDp);
		json.putInt("colorMode",colorMode);
		return json;
	}
	@Override public final String getTypeKey()
	{
		return "lbl";
	}
	@Override public final String getDisplayName()
	{
		return "Label";
	}
	@Override public final String getCategory()
	{
		return "General";
	}
	@Override public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Dimens.cellWidth,Dimens.labelHeight) };
	}
	@Override public final ItemList buildSettings(DevsonObject m)
	{
		ItemList settings=super.buildSettings(m);
		{
			MenuBuilder layoutSection=new MenuBuilder("Layout");
			addLayout(layoutSection,m,true);
			settings.add(layoutSection);
		}
		MenuBuilder styleSection=new MenuBuilder("Style");
		ButtonWidget.addThemeSection("lbl",styleSection,m);
		addTextSettings(styleSection,m);
		
		OptionFactory.ChoiceFactory paletteChoice=OptionFactory.ofChoice("Color palette");
		paletteChoice.choices=new ChoiceOption[] {
				ChoiceOption.of("Background"),
				ChoiceOption.of("Foreground") };
		styleSection.addOption(paletteChoice.bind("colorMode",m));
		
		settings.add(styleSection);
		return settings;
	}
	/**
	 * Text position values are Left 1, Center 0 and Right 2, not in list order; the format values
	 * are Scale 0, Fixed 1 and Wrap 2. The size item offers 8 to 150 and writes to "tSizeDp"
	 * through a `StoredInt`.
	 */
	static void addTextSettings(MenuBuilder styleSection,DevsonObject m)
	{
		OptionFactory.ChoiceFactory positionChoice=OptionFactory.ofChoice("Text position");
		positionChoice.choices=new ChoiceOption[] { ChoiceOption.of("Left",1),ChoiceOption.of("Center",0),ChoiceOption.of("Right",2) };
		styleSection.addOption(positionChoice.bind("tpos",m));
		OptionFactory.ChoiceFactory formatChoice=OptionFactory.ofChoice("Text format");
		formatChoice.choices=new ChoiceOption[] { ChoiceOption.of("Scale",0),ChoiceOption.of("Fixed",1),ChoiceOption.of("Wrap",2) };
		styleSection.addOption(formatChoice.bind("textFormat",m));
		OptionFactory.ItemFactory sizeItem=OptionFactory.ofItem("Text size");
		sizeItem.dropdown=new IntRange(8,150);
		sizeItem.provider=new IntTextProperty(new StoredInt("tSizeDp",m));
		styleSection.addOption(sizeItem);
	}
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		// The font size is applied after construction. The sink receives `colorMode` and
		// `styleClass` to colour the label.
		TextLabel w=new TextLabel(context,"",labelPos,textFormat);
		w.setFontSizeScaled(textSizeDp);
		return new ColorToggleSink(context,this,w,colorMode,styleClass);
	}
}
