package lorviDex.params;

/**
 * What a module builder owns for each channel it builds: the model that names the channel's
 * parameters. ModuleBase creates one per builder through its creator function and keeps it as
 * {@code owner}; each console family reads the names it needs through its own sub-interface.
 */
public interface ParamModel {
}
