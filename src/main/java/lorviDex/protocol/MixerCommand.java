package lorviDex.protocol;

/**
 * Marks a message object the mixer session can send to the console (a connect request, a channel
 * layout change, a channel name): the session takes any such message and encodes it by its own
 * type.
 */
public interface MixerCommand {
}
