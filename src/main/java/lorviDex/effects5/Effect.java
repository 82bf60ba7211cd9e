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
}
