/*
 * Defines a background element with one "color" action set and a single size of 1.5 by 2 units.
 * Its style class and color palette mode round-trip through loadState and saveState and are edited
 * through buildSettings. createView passes both into the view it builds.
 */
package lorviDex.mixer;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.binding.StatusMessageSink;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.geom.Vec2;
import lorviDex.labels.LabelWidget;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.ui3.Metrics;

public final class BackgroundModule extends ElementModel {
	private String styleClass = "";
	private int colorMode = 0;

	public BackgroundModule() {
		actions.add(new ActionSet("color", "Color", 1, new int[]{0}, new int[]{1}));
	}

	@Override
	public Vec2[] getSizes() {
		return new Vec2[]{new Vec2(Metrics.unitWidth * 1.5f, Metrics.unitHeight * 2)};
	}

	@Override
	public void loadState(DevsonObject settings) {
		super.loadState(settings);
		styleClass = settings.getString("sClass", "");
		int style;
		// A stored "style" int other than -1 overrides "sClass", converted by
		// ButtonWidget.colorName; saveState writes only "sClass", so after one save the name form
		// is all that remains.
		if ((style = settings.getInt("style", -1)) != -1) {
			styleClass = ButtonWidget.colorName(style);
		}
		// A missing key keeps the current value, which is 0 for a fresh module.
		colorMode = settings.getInt("colorMode", colorMode);
	}

	@Override
	public DevsonObject saveState() {
		DevsonObject settings = super.saveState();
		settings.putString("sClass", styleClass);
		settings.putInt("colorMode", colorMode);
		return settings;
	}

	@Override
	public String getTypeKey() {
		return "bg";
	}

	@Override
	public String getDisplayName() {
		return "Background";
	}

	@Override
	public String getCategory() {
		return "General";
	}

	@Override
	public ItemList buildSettings(DevsonObject settings) {
		ItemList list = super.buildSettings(settings);
		MenuBuilder builder;
		// Layout controls
		builder = new MenuBuilder("Layout");
		addLayout(builder, settings, false);
		list.add(builder);
		// Style chooser
		builder = new MenuBuilder("Style");
		ButtonWidget.addThemeSection("bg", builder, settings);
		OptionFactory.ChoiceFactory colorChoice = OptionFactory.ofChoice("Color palette");
		colorChoice.choices = new ChoiceOption[]{ChoiceOption.of("Background"), ChoiceOption.of("Foreground")};
		// Bound to "colorMode", the same key loadState reads, so the chosen palette is picked up
		// on the next load.
		builder.addOption(colorChoice.bind("colorMode", settings));
		list.add(builder);
		return list;
	}

	@Override
	public ElementView<?, ?> createView(Context context, boolean active) {
		// Values are taken at creation; later edits reach only views built afterwards.
		return new StatusMessageSink(context, this, new LabelWidget(context), colorMode, styleClass);
	}
}
