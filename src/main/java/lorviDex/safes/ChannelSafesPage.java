/*
 * Shows the channel safes of the current scene set as a group list of channel strips, one per menu
 * item, each labelled with its name and a lock marker. load runs the shared base load first, then
 * builds the table only when a safe and its menu both exist; otherwise it shows the empty state.
 * The table keeps the menu items so the label callback can find the enabled property for strip
 * index i. dispose releases the table so a later load builds a new one.
 */
package lorviDex.safes;

import lorviDex.page.PageContext;
import lorviDex.bindings.BooleanStringBinding;
import lorviDex.bindings.FormatBinding;
import lorviDex.channel5.Channel;
import lorviDex.panels2.GroupList;
import lorviDex.groups.GroupListener;
import lorviDex.menu3.MenuItemEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.panels.ControlPanel;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSafesPage extends SafePageBase {

    private ChannelTable table;

    public ChannelSafesPage(PageContext xp) {
        super(xp, 59);
    }

    @Override
    public void load() {
        // The title is set before the base load so it is already in place when that load falls
        // back to the empty state.
        context.setTitle("Channel safes");
        super.load();

        if (safe == null)
            return;

        final var menu = safe.getMenu();
        if (menu == null) {
            context.showEmptyState();
            return;
        }

        table = new ChannelTable(
                context, createTabs(), console, menu.getItems()
        );
        context.setContent(table);
    }

    @Override
    public void dispose() {
        if (table != null) {
            table.dispose();
            table = null;
        }
    }

    static final class ChannelTable extends ControlPanel
            implements GroupListener {

        private final GroupList channels;
        private final MenuItemEntry[] entries;

        public ChannelTable(Context xp, TabItem[] tabs,
                            ConsoleBase<?> console, MenuItemEntry[] items) {
            super(xp, tabs);
            entries = items;

            // Strips and states are filled in the same order as items, so index i in the group
            // list, in bindStates and in createLabel all refer to items[i].
            final List strips = new ArrayList<>(items.length);
            final var states = new Property[items.length];
            for (int i = 0; i < items.length; i++) {
                final var item = items[i];
                strips.add(item.target);
                states[i] = item.enabled;
            }

            channels = new GroupList(xp, console, strips, this, false);
            addWidget(channels);

            channels.bindStates(states);
        }

        @Override
        public Property<String> createLabel(Channel strip, int i) {
            final var b = entries[i].enabled;
            // Two-line label: the strip's name control on top, and below it "Locked" or nothing,
            // following the item's enabled property.
            return new FormatBinding("%s\n%s",
                    strip.config.nameControl,
                    new BooleanStringBinding(b, "Locked", ""));
        }

        @Override
        public void draw(float x, float y, float w, float h) {
            channels.place(x, y, w, h);
        }
    }
}
