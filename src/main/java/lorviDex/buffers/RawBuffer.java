package lorviDex.buffers;

/**
 * Raw data of a processing section of a selected channel (the gate or dynamics block as the console
 * sends it); the channel keeps one per section under the keys "rawGate" and "rawDyn".
 */
public final class RawBuffer {
}
