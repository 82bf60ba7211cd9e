package lorviDex.cqmessages;

import lorviDex.packet.RecorderSummary;

/**
 * The summary of the console's mix recorder: its status, track count and channel count.
 */
public final class MixSummary extends RecorderSummary {
}
