package lorviDex.plugins;

/**
 * The state of a channel's plugin host, kept in the channel's pluginState field. Nothing in the
 * program sets or reads it yet, so the type carries no members.
 */
public interface PluginState {
}
