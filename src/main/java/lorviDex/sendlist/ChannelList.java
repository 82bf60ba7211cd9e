package lorviDex.sendlist;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels sent to a channel (its members, e.g. the channels assigned to a group), each
 * standing as its own channel list. As a property its value is the number of members; adding or
 * removing a member notifies its listeners.
 */
@SuppressWarnings("rawtypes")
public final class ChannelList extends DataAdapter<Integer> {
    private final List<Property> members = new ArrayList<>();

    public ChannelList() {
        super(0);
    }

    /** The members, in the order they were added (a copy). */
    public List<Property> getMembers() {
        // A copy, so callers cannot change the member list.
        return new ArrayList<>(members);
    }

    /** Adds the member, unless it is one already. */
    public void addListener(Property member) {
        // Duplicates are ignored, so the value counts distinct members and listeners hear nothing
        // on a repeat.
        if (!members.contains(member)) {
            members.add(member);
            setValue(members.size(), null);
        }
    }

    /** Removes the member. */
    public void removeListener(Property member) {
        // Listeners are told only when a member was actually removed.
        if (members.remove(member)) {
            setValue(members.size(), null);
        }
    }
}
