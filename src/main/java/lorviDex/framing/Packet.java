package lorviDex.framing;

/**
 * A message frame: flags 0 (a last, short or long, data frame) and the payload, which on the
 * command link is a serialised event.
 */
public class Packet extends MessageBuilder {
}
