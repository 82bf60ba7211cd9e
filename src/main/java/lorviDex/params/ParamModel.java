package lorviDex.params;

/**
 * What a module builder owns for each channel it builds: the model that names the channel's
 * parameters. ModuleBase creates one per builder through its creator function and keeps it as
 * {@code owner}; each console family reads the names it needs through its own sub-interface.
 */
public interface ParamModel {

    /**
     * The key a remote parameter is registered and found under: its command and its address,
     * joined by a slash (e.g. "3/7"), the form the remote senders split again.
     */
    static String toKey(int command, int address) {
        // toKey(3, 7) gives "3/7"; a negative number keeps its sign, e.g. "-1/7".
        return command + "/" + address;
    }

    /** Two values in one: the first in the upper 16 bits, the second in the lower 16. */
    static int pack(int high, int low) {
        // Masking low keeps a negative value out of the high half: pack(1, -1) gives 0x1FFFF. Bits
        // of high above 15 fall off.
        return (high << 16) | (low & 0xFFFF);
    }
}
