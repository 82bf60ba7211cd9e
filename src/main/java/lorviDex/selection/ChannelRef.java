package lorviDex.selection;

import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.groups.ChannelGroup;
import lorviDex.groups.GroupList;
import lorviDex.mixer7.ConsoleBase;

/**
 * A selected channel kept as the type of its group and its offset within that group, so that the
 * selection finds the same channel again on a console whose groups are laid out differently.
 */
public final class ChannelRef {
    public int type;
    public int offset;

    public ChannelRef(int type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    /**
     * The channel at the offset within the first group of the type.
     * @throws UnknownGroupException when the groups have none of the type
     * @throws OffsetOutOfRangeException when the group has no channel at the offset
     */
    public final Channel resolve(GroupList<? extends ChannelGroup> groups, ConsoleBase<?> console)
            throws UnknownGroupException, OffsetOutOfRangeException {
        // When the groups have no group of the type, resolving fails and no other group is tried.
        ChannelGroup group = groups.findType(type);
        if (group == null) {
            throw new UnknownGroupException();
        }
        List<Channel> channels = console.getChannelRange(group);
        // Checked against the group's channels on this console, which may be fewer than on the
        // console where the reference was made.
        if (offset < 0 || offset >= channels.size()) {
            throw new OffsetOutOfRangeException();
        }
        return channels.get(offset);
    }

    /**
     * The reference for an index of the console's channel list, or null when no group holds it.
     */
    public static ChannelRef fromIndex(GroupList<? extends ChannelGroup> groups, int index) {
        ChannelGroup group = groups.findIndex(index);
        if (group == null) {
            return null;
        }
        // The offset is counted from the group's start, so index 18 in a group starting at 16
        // gives offset 2.
        return new ChannelRef(group.type, index - group.offset);
    }

    /** The groups have no group of the referenced type. */
    public static class UnknownGroupException extends Exception {
        public UnknownGroupException() {
            super("Unknown channel group");
        }
    }

    /** The referenced offset lies outside its group. */
    public static class OffsetOutOfRangeException extends Exception {
        public OffsetOutOfRangeException() {
            super("Channel offset out of range");
        }
    }
}
