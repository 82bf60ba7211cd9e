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
    public ChannelRef selection;

    public ChannelSelector(MixContext ctx) {
        super("chSelect", ctx);
        selection = new ChannelRef(0, 0);
    }

    @Override public final void advance() {
        // The selection is changed in place; nothing is replaced.
        ChannelRef t = selection;
        ConsoleBase<?> console = context.getConsole();
        boolean nextGp = false;
        for (ChannelGroup f : console.model.groups) {
            if (f.type == t.type) {
                // Example: at offset 7 in a group of size 8, the next step is offset 0 of the
                // following group. The last group does not wrap, so the selection stays unchanged.
                if (t.offset + 1 < f.size) {
                    t.offset++;
                    return;
                }
                // end of this group reached, continue at the start of the next group
                nextGp = true;
            } else if (nextGp) {
                t.type = f.type;
                t.offset = 0;
                return;
            }
        }
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();

        ActionNode an = ActionNode.create("Channel type"), an2;
        an2 = an;
        an2.key = "type";
        ConsoleBase<?> mixer = context.getConsole();
        GroupList<ChannelGroup> rs = new GroupList<ChannelGroup>(mixer.model.groups);
        CustomGroup customGroup = context.getCustomGroup();
        // The custom group is listed only when it has channels; its type is -2.
        if (!customGroup.channels.isEmpty())
            rs.add(customGroup.group);
        for (ChannelGroup f : rs) {
            ActionNode ct = ActionNode.create(f.name);
            ct.value = f.type;
            ct.key = "offset";
            an2.withProvider(ct);
            int n = 0;
            // Type -2 lists custom channels by position; other types list the console's range for
            // that group.
            if (f.type == -2) {
                for (CustomChannel channel : customGroup.channels) {
                    ActionNode ac = ActionNode.create(channel.toString());
                    ac.value = n;
                    ct.withProvider(ac);
                    n++;
                }
            } else {
                for (Channel c : mixer.getChannelRange(f)) {
                    ActionNode l1 = ActionNode.create(c.toString());
                    l1.value = n;
                    ct.withProvider(l1);
                    n++;
                }
            }
        }
        l.items.add(0, an);
        return l;
    }

    @Override public final void start() {
        ConsoleBase<?> mixer = context.getConsole();
        Channel c;
        GroupList<ChannelGroup> rs = mixer.model.groups;
        try {
            ChannelRef t = selection;
            CustomGroup customGroup = context.getCustomGroup();
            // Custom selections index the custom channel list directly; out-of-range offsets are
            // treated like unknown groups.
            if (t.type == -2) {
                List<?> custom = customGroup.channels;
                if (t.offset < 0 || t.offset >= custom.size())
                    throw new ChannelRef.OffsetOutOfRangeException();
                c = (Channel) custom.get(t.offset);
            } else {
                c = t.resolve(rs, mixer);
            }
        } catch (ChannelRef.UnknownGroupException | ChannelRef.OffsetOutOfRangeException ex) {
            // An unresolvable selection leaves the selector unstarted, with no channel selected.
            return;
        }
        selectChannel(c);
        refresh();
        // Followers get an immediate change notice so they bind right away.
        if (following) notifyChanged(null);
        super.start();
    }

    @Override public final void save(DevsonObject sr) {
        super.save(sr);
        sr.putInt("type", selection.type);
        sr.putInt("offset", selection.offset);
    }

    @Override public final void load(DevsonObject sr) {
        super.load(sr);
        // A legacy flat "src" index overrides "type" and "offset"; an index that cannot be mapped
        // falls back to type 0, offset 0.
        int src = sr.getInt("src", -1);
        ChannelRef t;
        int type, offset;
        if (src != -1) {
            t = ChannelRef.fromIndex(context.getConsole().model.groups, src);
            if (t == null)
                selection = new ChannelRef(0, 0);
            else
                selection = t;
        } else {
            type = sr.getInt("type", 0);
            offset = sr.getInt("offset", 0);
            selection = new ChannelRef(type, offset);
        }
    }
}
