package lorviDex.cqmessages;

import lorviDex.packet.RecorderSummary;

/**
 * The totals of the console's recorder: its status, track count and channel count, as a summary
 * carries them.
 */
public final class Totals extends RecorderSummary {
}
