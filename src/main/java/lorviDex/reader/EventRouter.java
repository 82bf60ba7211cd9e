/*
 * Routes messages into the owner console's strip filters by message class, using fixed slot
 * positions. Slot 0 takes mix names and mix summaries, and slot 1 takes channel names and channel
 * summaries. Slot 2 takes output names, recording lists, levels and totals. Attitude updates go to
 * both slots 0 and 1. Each branch first checks that the owner has any strip filters; when it has
 * none, the message is dropped but still reported as handled.
 */
package lorviDex.reader;

import lorviDex.protocol.Message;
import lorviDex.encoder.NameRouter;
import lorviDex.telemetry2.Attitude;
import lorviDex.cqmessages.ChannelNames;
import lorviDex.cqmessages.ChannelSummary;
import lorviDex.cqmessages.Levels;
import lorviDex.cqmessages.MixNames;
import lorviDex.cqmessages.MixSummary;
import lorviDex.telemetry2.NameList;
import lorviDex.cqmessages.OutputNames;
import lorviDex.cqmessages.RecordingList;
import lorviDex.packet.RecorderSummary;
import lorviDex.cqmessages.Totals;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.recorder.RecordingSink;
import lorviDex.recorder.RecordingSummary;
import lorviDex.player.PlyEntry;

/**
 * Typed message router that dispatches {@link Message} objects
 * to the appropriate strip filters / recording sinks based on their type.
 *
 * <p>If no handler matches the message type, it returns {@code false}.
 */
public final class EventRouter {
    private final ConsoleBase<?> owner;

    public EventRouter(ConsoleBase<?> cp) {
        this.owner = cp;
    }

    /**
     * Dispatches a single message to the appropriate handler.
     *
     * @param msg the message to dispatch
     * @return {@code true} if the message type is known, {@code false} otherwise
     */
    public final boolean dispatch(Message msg) {
        if (msg instanceof ChannelNames) {
            // With an empty filter array the message is dropped, yet true is still returned, the
            // same result as for any other known type.
            if (this.owner.stripFilters.length == 0) return true;
            NameRouter.pushNames((RecordingSink)this.owner.stripFilters[1], (NameList)((Object)msg));
            return true;
        }
        if (msg instanceof MixNames) {
            if (this.owner.stripFilters.length == 0) return true;
            NameRouter.pushNames((RecordingSink)this.owner.stripFilters[0], (NameList)((Object)msg));
            return true;
        }
        if (msg instanceof OutputNames) {
            if (this.owner.stripFilters.length == 0) return true;
            NameRouter.pushNames((RecordingSink)this.owner.stripFilters[2], (NameList)((Object)msg));
            return true;
        }
        if (msg instanceof MixSummary) {
            if (this.owner.stripFilters.length == 0) return true;
            ((RecordingSink)this.owner.stripFilters[0]).updateSummary((RecorderSummary)((Object)msg));
            return true;
        }
        if (msg instanceof ChannelSummary) {
            if (this.owner.stripFilters.length == 0) return true;
            ((RecordingSink)this.owner.stripFilters[1]).updateSummary((RecorderSummary)((Object)msg));
            return true;
        }
        if (msg instanceof RecordingList) {
            if (this.owner.stripFilters.length == 0) return true;
            ((RecordingSink)this.owner.stripFilters[2]).addEntries((RecordingList)((Object)msg));
            return true;
        }
        // Levels writes count, max and min into the RecordingSummary in slot 2, casting max and
        // min to int before storing them.
        if (msg instanceof Levels) {
            if (this.owner.stripFilters.length == 0) return true;
            RecordingSummary rs = (RecordingSummary)this.owner.stripFilters[2];
            Levels levels = (Levels)((Object)msg);
            rs.count.setValue(Integer.valueOf(levels.count), null);
            rs.max.setValue(Integer.valueOf((int)levels.max), null);
            rs.min.setValue(Integer.valueOf((int)levels.min), null);
            // Range is read back from the properties just set, so it uses the cast values; for
            // example, max 40 and min -20 give a range of 60.
            rs.range.setValue(Integer.valueOf(rs.max.getValue().intValue() - rs.min.getValue().intValue()), null);
            return true;
        }
        if (msg instanceof Totals) {
            if (this.owner.stripFilters.length == 0) return true;
            ((RecordingSink)this.owner.stripFilters[2]).updateTotals((Totals)((Object)msg));
            return true;
        }
        if (msg instanceof Attitude) {
            if (this.owner.stripFilters.length == 0) return true;
            // The same attitude update goes to the filters in slots 0 and 1, in that order; slot 2
            // does not receive it.
            for (PlyEntry stripFilter : new PlyEntry[]{this.owner.stripFilters[0], this.owner.stripFilters[1]}) {
                ((RecordingSink)stripFilter).updateStatus((Attitude)((Object)msg));
            }
            return true;
        }
        // Any other class, and null, falls through to false.
        return false;
    }
}
