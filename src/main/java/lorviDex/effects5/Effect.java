package lorviDex.effects5;

/**
 * One stored preset: identity, type, variant, enabled state and display name.
 */
public interface Effect {
   int getId();

   String getLabel();

   boolean isEnabled();

   int getType();

   int getVariant();

   String getDisplayName();

   /**
    * Binds the preset to the manager that later resolves its display name.
    */
   void attach(PresetManager manager);

   /**
    * Whether the preset was stored by the user in the console's user library, as opposed to the
    * factory presets the console comes with.
    */
   default boolean isUser() {
      return false;
   }
}
