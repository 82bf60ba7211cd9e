/*
 * Band variant whose outer bands offer three type choices instead of two. Everything else is
 * inherited from BandControl, whose this::buildType reference reaches this override.
 */
package lorviDex.amp;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ItemFactory;
import lorviDex.tracks2.ChannelTrack;

public final class ExtendedBandControl extends BandControl {
    ExtendedBandControl(ChannelTrack channel, int index, ExtendedBandGroup parent) {
        super(channel, index, parent);
    }

    @Override
    final Choices buildType() {
        // Keeps the base class's two choices for each outer band and adds a third; other indexes
        // still get null.
        return index == 0
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(0, 0), ItemFactory.create(4, 6), ItemFactory.create(3, 11)})
                : index == 3
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(0, 0), ItemFactory.create(5, 7), ItemFactory.create(2, 10)})
                : null;
    }
}
