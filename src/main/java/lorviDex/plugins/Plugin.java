package lorviDex.plugins;

/**
 * A plugin loaded into one of a channel's plugin slots (see the channel's pluginSlots list).
 * Nothing in the program reads a slot's plugin yet, so the type carries no members.
 */
public interface Plugin {
}
