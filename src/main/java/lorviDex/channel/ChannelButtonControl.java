/*
 * Strip item for a channel button whose click and long-click actions can be set per item or
 * inherited from the layout's channel-button defaults. refresh copies saved values from the item's
 * extra data into buttonOverrides, where -1 means inherit. The actions are resolved only when
 * createElement builds the widget, so refresh must have run before then for a change to take
 * effect. The element passes each channel it receives straight to the button.
 */
package lorviDex.channel;

import lorviDex.util.ArrayUtil;
import lorviDex.channel5.Channel;
import lorviDex.mixer.MixTarget;
import lorviDex.devson.DevsonException;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.ui3.Metrics;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.ChoiceOption;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;
import lorviDex.strip.ChButtonConfig;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.ChannelButton;
import lorviDex.widget3.StateController;

public final class ChannelButtonControl extends StripControl<ChannelButton> {

    /**
     * Both actions start at -1, so unset keys inherit the layout defaults.
     */
    private final ChButtonConfig buttonOverrides = new ChButtonConfig();
    private final ChButtonConfig defaults;

    public ChannelButtonControl(lorviDex.strip.LayoutItem channelConfig, lorviDex.strip.FaderLayout layout) {
        super(channelConfig);
        defaults = layout.getChButtonSettings();
        channelConfig.height = Metrics.buttonSize / Metrics.dp;
        buttonOverrides.clickAction = -1;
        buttonOverrides.longClickAction = -1;
        refresh();
    }

    @Override
    public final void refresh() {
        try {
            ObjectBinder.bind(buttonOverrides, channelConfig.extra, false);
            // An item with no saved data gets the -1 values written out, so the menu options below
            // have values to show.
            if (channelConfig.extra.values.isEmpty()) {
                channelConfig.extra.putAll(Reflector.toDevsonObject(buttonOverrides, false));
            }
        } catch (DevsonException e) {
            // ignore
        }
    }

    @Override
    public final ItemList createSettings() {
        // The Inherit choice (-1) lets an item drop its own action and fall back to the layout
        // default again.
        ChoiceOption[] actions = ArrayUtil.concat(ChButtonConfig.getChannelButtonOptions(), ChoiceOption.of("Inherit", -1), ChoiceOption.class);
        ItemList items = new ItemList();
        MenuBuilder gb = new MenuBuilder("Behavior");
        OptionFactory.ChoiceFactory click = OptionFactory.ofChoice("Click");
        click.choices = actions;
        gb.addOption(click.bind("c", channelConfig.extra).setLabel("Action when pressing a channel button"));
        OptionFactory.ChoiceFactory longClick = OptionFactory.ofChoice("Long Click");
        longClick.choices = actions;
        gb.addOption(longClick.bind("lc", channelConfig.extra).setLabel("Action when long-pressing a channel button"));
        items.add(gb);
        return items;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final ControlBinding<ChannelButton> createElement(Context context
            , SettingsView view, ConsoleBase<?> console, StateController stateContext) {
        lorviDex.scope.ScopeFilter mixer = console.scopeFilter;
        // When the console's scope filter is allowed, both actions are fixed at 3 and neither the
        // overrides nor the defaults are consulted. Otherwise a -1 override falls back to the
        // layout default, so an override of -1 with a default of 2 gives 2.
        int lm = mixer.allowed ? 3 : buttonOverrides.clickAction;
        if (lm == -1) {
            lm = defaults.clickAction;
        }
        int rm = mixer.allowed ? 3 : buttonOverrides.longClickAction;
        if (rm == -1) {
            rm = defaults.longClickAction;
        }
        ChannelButton widget = new ChannelButton(context, stateContext);
        widget.setClickActions(lm, rm);
        return new ChannelButtonElement(widget, this);
    }

    /**
     * Calls setChannel on every event, whatever the index, so the button follows the current
     * channel.
     */
    final static class ChannelButtonElement extends ControlBinding<ChannelButton> {
        public ChannelButtonElement(ChannelButton widget, ChannelButtonControl control) {
            super(widget, control);
        }

        @Override
        public final void handleEvent(Channel eventArgs, MixTarget id, int index, ConsoleBase<?> console) {
            element.setChannel(eventArgs);
        }
    }
}
