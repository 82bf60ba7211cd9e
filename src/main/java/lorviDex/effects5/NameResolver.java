/*
 * Turns a preset into its display name.
 */
package lorviDex.effects5;

public interface NameResolver {
   String resolveName(PresetManager.Preset preset);
}
