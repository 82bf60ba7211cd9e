package lorviDex.cqmessages;

import lorviDex.packet.RecorderSummary;

/**
 * The summary of the console's channel recorder: its status, track count and channel count.
 */
public final class ChannelSummary extends RecorderSummary {
}
