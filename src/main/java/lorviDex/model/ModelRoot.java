package lorviDex.model;

/**
 * The root of a console's data model (the console's node tree, built when the console is
 * initialized). Channel references check for it before they look up a channel, since without it
 * the console is not loaded yet.
 */
public interface ModelRoot {
}
