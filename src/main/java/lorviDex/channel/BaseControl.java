/*
 * Base for strip slider items whose knob behaviour can be set per item or inherited from the
 * layout's slider settings. Per-item choices live in the layout item's extra object. refresh reads
 * them into an overrides object in which -1 means inherit, then builds the effective settings by
 * taking each override, or the layout's value where the override is -1. createSettings offers the
 * same keys as menu options, each with an extra Inherit choice of -1, so editing them and calling
 * refresh again changes the result.
 */
package lorviDex.channel;

import lorviDex.util.ArrayUtil;
import lorviDex.devson.DevsonException;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.ui3.Metrics;
import lorviDex.usersettings.KnobSettings;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.choice.ChoiceOption;
import lorviDex.strip3.StripControl;
import lorviDex.widgets.Widget;

/**
 * Item that supports strips defaults
 */
abstract class BaseControl<T extends Widget> extends StripControl<T> {

    /**
     * Starts with all four knob values at -1, so any key missing from the item's extra data falls
     * back to the layout.
     */
    private final KnobSettings overrides = new KnobSettings();
    private final KnobSettings inherited;
    protected KnobSettings settings;
    protected boolean readOnly;

    protected BaseControl(lorviDex.strip.LayoutItem channelConfig, lorviDex.strip.FaderLayout layout) {
        super(channelConfig);
        inherited = layout.getSliderSettings();
        // Stored in dp units; StripLayout multiplies it by Metrics.dp to get pixels back.
        channelConfig.height = Metrics.sliderSize / Metrics.dp;
        overrides.knobRatio = -1;
        overrides.knobClick = -1;
        overrides.knobLongClick = -1;
        overrides.knobDoubleClick = -1;
        // Must run after inherited is assigned, since refresh reads it to resolve every -1.
        refresh();
    }

    @Override
    public void refresh() {
        try {
            ObjectBinder.bind(overrides, channelConfig.extra, false);
            readOnly = channelConfig.extra.getBoolean("ro", false);
            // A fresh item with no saved data gets the current overrides written out, so each menu
            // option finds a value to show.
            if (channelConfig.extra.values.isEmpty()) {
                channelConfig.extra.putAll(Reflector.toDevsonObject(overrides, false));
            }
        } catch (DevsonException e) {
            // ignore
        }
        // Each -1 takes the layout's value: knobClick -1 with an inherited knobClick of 2 gives 2,
        // while an override of 0 stays 0. A DevsonException above still reaches this step, which
        // then uses whatever the overrides held.
        settings = new KnobSettings(overrides.knobClick == -1 ? inherited.knobClick : overrides.knobClick, overrides.knobDoubleClick == -1 ? inherited.knobDoubleClick : overrides.knobDoubleClick, overrides.knobLongClick == -1 ? inherited.knobLongClick : overrides.knobLongClick);
        settings.knobRatio = overrides.knobRatio == -1 ? inherited.knobRatio : overrides.knobRatio;
    }

    @Override
    public ItemList createSettings() {
        ItemList items = new ItemList();
        // Inherit (-1) is appended after the regular ratio choices, and likewise after the click
        // actions on the next line.
        ChoiceOption[] ratios = ArrayUtil.concat(KnobSettings.ratioOptions(), ChoiceOption.of("Inherit", -1), ChoiceOption.class);
        ChoiceOption[] clickActions = ArrayUtil.concat(KnobSettings.clickActionOptions(), ChoiceOption.of("Inherit", -1), ChoiceOption.class);

        MenuBuilder gb = new MenuBuilder("Behavior");
        gb.addOption(OptionFactory.ofBoolean("Readonly").bind("ro", channelConfig.extra));
        OptionFactory.ChoiceFactory sensitivity = OptionFactory.ofChoice("Sensitivity");
        sensitivity.choices = ratios;
        gb.addOption(sensitivity.setLabel("Sensitivity for this slider").bind("knobRatios", channelConfig.extra));
        OptionFactory.ChoiceFactory click = OptionFactory.ofChoice("Click");
        click.choices = clickActions;
        gb.addOption(click.setLabel("Action when pressing this slider").bind("knobClick", channelConfig.extra));
        OptionFactory.ChoiceFactory doubleClick = OptionFactory.ofChoice("Double Click");
        doubleClick.choices = clickActions;
        gb.addOption(doubleClick.setLabel("Action when double tapping this slider. (Does not work when click is used)").bind("knobDoubleClick", channelConfig.extra));
        OptionFactory.ChoiceFactory longClick = OptionFactory.ofChoice("Long Click");
        longClick.choices = clickActions;
        gb.addOption(longClick.setLabel("Action when double tapping this slider").bind("knobLongClick", channelConfig.extra));
        items.add(gb);
        return items;
    }
}
