package lorviDex.strip3;

import lorviDex.prefs.SettingsView;
import lorviDex.widgets.Widget;

/**
 * One (or multiple) ui elements managed by a strip (e.g. fader, select button)
 */
public abstract class StripControl<T extends Widget> {

    public final lorviDex.strip.LayoutItem channelConfig;

    public StripControl(lorviDex.strip.LayoutItem channelConfig) {
        this.channelConfig = channelConfig;
    }

    /**
     * The defaults below are no-op hooks; subclasses override only what they need.
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * Provide settings specific for strip item (e.g. how knob will respond to user input).
     */
    public lorviDex.menu.ItemList createSettings() {
        return new lorviDex.menu.ItemList();
    }

    /**
     * Invoked after changes to settings
     */
    public void refresh() {}

    /** Brings the item's options up to date before its settings are shown, as after a change. */
    public final void prepare() {
        refresh();
    }

    /**
     * The id of the UI element whose editor page edits this item, for items edited on a page of
     * their own; none unless an item names one.
     */
    public String getEditorId() {
        return null;
    }

    public void release() {
    }

    public boolean isDynamic() {
        return false;
    }

    /**
     * Whether the item's id is none of the control types the strip factory offers
     * ({@link StripFactory#getControlTypes()}); the strip editor lets each valid type appear only
     * once and skips that check for an invalid item.
     */
    public boolean isInvalid() {
        for (StripFactory.ControlInfo info : StripFactory.getControlTypes()) {
            if (info.name.equals(channelConfig.id)) {
                return false;
            }
        }
        return true;
    }

    public String getTag() {
        return null;
    }

    /**
     * Whether this is the channel's mute button (layout item "mute", made by {@link StripFactory}
     * as a MuteFactory); a channel strip leaves it out when its mute filter allows.
     */
    public boolean isMuteControl() {
        return "mute".equals(channelConfig.id);
    }

    /**
     * Null means no target for this key; StripList.findComponent then asks the next control.
     */
    public lorviDex.lookup.Component lookup(String key) {
        return null;
    }

    public abstract ControlBinding<T> createElement(lorviDex.app.Context context, SettingsView settings, lorviDex.mixer7.ConsoleBase<?> console,
                                                   lorviDex.widget3.StateController stateController);

}
