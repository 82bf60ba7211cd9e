package lorviDex.mixer7;

/**
 * A routing that lists the channel colour options itself, as the console devices hand it out.
 */
public abstract class ChannelList extends Routing {
}
