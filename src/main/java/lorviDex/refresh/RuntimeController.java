package lorviDex.refresh;

/**
 * The runtime a console builds in createRuntime() for a client that passes it the console's data
 * messages, as the device writers and readers of the encoder package do.
 */
public interface RuntimeController extends RefreshRuntime {
}
