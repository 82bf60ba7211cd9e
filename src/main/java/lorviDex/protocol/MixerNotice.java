package lorviDex.protocol;

/**
 * Marks a notice the mixer session receives from the console besides its state items; the
 * session reports each one to its listener's onNotice.
 */
public interface MixerNotice {
}
