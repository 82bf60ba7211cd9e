/*
 * Eight-channel source block whose channel names come from user routing. Each channel's assignment
 * value is looked up in the user routing source list, and the matching row name and cell label are
 * joined with a space.
 */
package lorviDex.routing12;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.inputrouting.UserRouting;
import lorviDex.util.Pair;

public final class UserInSource extends SourceItem {
    private final UserRouting owner;

    public UserInSource(String label, int offset, UserRouting owner) {
        super(label, offset, 8);
        this.owner = owner;
    }

    @Override
    public final String describe(int ch) {
        final UserRouting owner1 = owner;
        // offset + ch indexes userInBlocks directly, so offset must leave room for 8 entries.
        final Pair<Row<Track>, Track> src = UserRouting.buildSourceList().findFirstCell(owner.userInBlocks[offset + ch].getValue());
        return src.first.name + ' ' + src.second.label;
    }
}
