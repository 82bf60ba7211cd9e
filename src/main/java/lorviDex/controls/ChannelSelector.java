/*
 * Holds a channel selection as a group type plus an offset inside that group, and resolves it to a
 * console channel when started. advance walks the console's group list in order to step the
 * offset, moving to the next group at the end of the current one. buildMenu offers the same two
 * levels as menu choices, with group type first and then channel offset. save and load persist
 * both numbers, and load also accepts a legacy flat "src" index.
 */
package lorviDex.controls;

import java.util.List;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.custom.CustomChannel;
import lorviDex.custom.CustomGroup;
import lorviDex.groups.ChannelGroup;
import lorviDex.groups.GroupList;
import lorviDex.settings4.ItemList;
import lorviDex.selection.ChannelRef;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;

/**
 * Channel selected by group type and offset.
 */
public final class ChannelSelector extends SelectorBase {
    /**
     * Changed in place by advance and replaced by load. A type of -2 denotes the custom group,
     * which start and buildMenu handle apart from the console groups.
     */
    public ChannelRef selection;

    public ChannelSelector(MixContext ctx) {
        super("chSelect", ctx);
        selection = new ChannelRef(0, 0);
    }

    /**
     * Example: with groups A (size 3) then B, selection A/1 becomes A/2. From A/2, 3 is not below
     * 3, so B/0 follows. At the last group, or with a type matching no group, nothing changes.
     */
    @Override public final void advance() {
        ChannelRef ref = selection;
        ConsoleBase<?> console = context.getConsole();
        boolean nextGp = false;
        for (ChannelGroup group : console.model.groups) {
            if (group.type == ref.type) {
                if (ref.offset + 1 < group.size) {
                    ref.offset++;
                    return;
                }
                // end of this group reached, continue at the start of the next group
                nextGp = true;
            } else if (nextGp) {
                ref.type = group.type;
                ref.offset = 0;
                return;
            }
        }
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> menu = super.buildMenu();

        ActionNode typeItem = ActionNode.create("Channel type"), typeNode;
        typeNode = typeItem;
        typeNode.key = "type";
        ConsoleBase<?> mixer = context.getConsole();
        GroupList<ChannelGroup> groups = new GroupList<ChannelGroup>(mixer.model.groups);
        CustomGroup customGroup = context.getCustomGroup();
        // The custom group is listed only when it holds channels, so an empty one gets no menu
        // entry.
        if (!customGroup.channels.isEmpty())
            groups.add(customGroup.group);
        for (ChannelGroup group : groups) {
            ActionNode groupNode = ActionNode.create(group.name);
            groupNode.value = group.type;
            // Child values are offsets numbered from 0 in iteration order, the same positions
            // start resolves against.
            groupNode.key = "offset";
            typeNode.withProvider(groupNode);
            int n = 0;
            if (group.type == -2) {
                for (CustomChannel channel : customGroup.channels) {
                    ActionNode channelNode = ActionNode.create(channel.toString());
                    channelNode.value = n;
                    groupNode.withProvider(channelNode);
                    n++;
                }
            } else {
                for (Channel channel : mixer.getChannelRange(group)) {
                    ActionNode channelNode = ActionNode.create(channel.toString());
                    channelNode.value = n;
                    groupNode.withProvider(channelNode);
                    n++;
                }
            }
        }
        menu.items.add(0, typeItem);
        return menu;
    }

    @Override public final void start() {
        ConsoleBase<?> mixer = context.getConsole();
        Channel channel;
        GroupList<ChannelGroup> groups = mixer.model.groups;
        try {
            ChannelRef ref = selection;
            CustomGroup customGroup = context.getCustomGroup();
            if (ref.type == -2) {
                List<?> custom = customGroup.channels;
                // The custom list is bounds-checked here by hand. The throw lands in the catch
                // below, like a failed resolve.
                if (ref.offset < 0 || ref.offset >= custom.size())
                    throw new ChannelRef.OffsetOutOfRangeException();
                channel = (Channel) custom.get(ref.offset);
            } else {
                channel = ref.resolve(groups, mixer);
            }
        } catch (ChannelRef.UnknownGroupException | ChannelRef.OffsetOutOfRangeException ex) {
            // An unresolvable selection returns before selectChannel, refresh and super.start, so
            // the selector is left unstarted.
            return;
        }
        selectChannel(channel);
        refresh();
        if (following) notifyChanged(null);
        super.start();
    }

    @Override public final void save(DevsonObject settings) {
        super.save(settings);
        settings.putInt("type", selection.type);
        settings.putInt("offset", selection.offset);
    }

    @Override public final void load(DevsonObject settings) {
        super.load(settings);
        // -1 means no legacy key. A stored flat index is converted through the group list, and a
        // failed conversion falls back to group 0, offset 0.
        int src = settings.getInt("src", -1);
        ChannelRef ref;
        int type, offset;
        if (src != -1) {
            ref = ChannelRef.fromIndex(context.getConsole().model.groups, src);
            if (ref == null)
                selection = new ChannelRef(0, 0);
            else
                selection = ref;
        } else {
            type = settings.getInt("type", 0);
            offset = settings.getInt("offset", 0);
            selection = new ChannelRef(type, offset);
        }
    }
}
