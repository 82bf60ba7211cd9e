/*
 * Static helpers that append fixed leaf entries to a menu, each with a preset action id, label,
 * icon name and priority 0. ChannelToggle pairs a FullscreenFlags channel index with a boolean
 * property.
 */
package lorviDex.menu2;

import lorviDex.util.Callbacks;
import lorviDex.data.DataAdapter;
import lorviDex.prefs.FullscreenFlags;
import lorviDex.observe.Property;

/**
 * A collection of individual menu items
 *
 */
public final class MenuPresets {

    public static final class ChannelToggle {

        public final Property<Boolean> stateValue;
        public final FullscreenFlags channel;
        public final int channelIndex;
        public Callbacks.ValueAction<Boolean> stateListener;

        public ChannelToggle(FullscreenFlags channel, int channelIndex) {
            this.channel = channel;
            this.channelIndex = channelIndex;
            // The property starts from the channel's fullscreen flag at construction; later flag
            // changes are not read here.
            this.stateValue = DataAdapter.ofValue(Boolean.valueOf(channel.isFullscreen(channelIndex)));
        }
    }

    public static void addMuteGroups(MenuItem baseMenu) {
        baseMenu.addItemWithId(3, "Mutegroups", "buttons", 0);
    }

    public static void addCopy(MenuItem baseMenu) {
        baseMenu.addItemWithId(47, "Copy", "copy", 0);
    }

    public static void addPaste(MenuItem baseMenu) {
        baseMenu.addItemWithId(1, "Paste", "paste", 0);
    }

    public static void addReset(MenuItem baseMenu) {
        baseMenu.addItemWithId(17, "Reset", "undo", 0);
    }
}
