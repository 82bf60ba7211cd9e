/*
 * Keeps the presets for the host's effect chain, reusing PresetManager's list and messaging. With
 * the engine stopped, the constructor seeds the list from the ports of the chain's first module.
 * Sending a preset in that state writes its type straight into a module's mode parameter. With the
 * engine running, presets go out as path messages chosen by their enabled flag.
 */
package lorviDex.effects5;

import lorviDex.data.EmptyAdapter;
import lorviDex.effect.EffectChain;
import lorviDex.effect.ParameterInfo;
import lorviDex.encoder.PathResolver;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.service2.ServiceKey;
import lorviDex.stored.StoredPreset;

import java.util.Iterator;

@ServiceKey(
   value = "fxPresets"
)
public class FxPresetBank extends PresetManager implements SlotEditor, PresetSource {
   private final EffectChain<?> presetStore;

   public FxPresetBank(ConsoleBase<?> host) {
      super(host);
      this.presetStore = host.effects;
      // Only a stopped host with an effect chain is seeded; otherwise the list stays as the base
      // class left it.
      if (host.isEngineStopped()) {
         if (host.effects == null) {
            return;
         }

         this.getPresets().clear();
         int nextId = 0;
         ParameterInfo[] parameters;
         int count = (parameters = host.effects.modules[0].getPorts()).length;

         // Ids follow port order, so three ports give presets 0, 1 and 2.
         for(int i = 0; i < count; ++i) {
            ParameterInfo parameter = parameters[i];
            this.applyEffect(new StoredPreset(nextId++, parameter.id, parameter.label));
         }
      }

   }

   @Override
   public final void moveSlot(int slot, int variant) {
      Iterator<Effect> iterator = this.getPresets().iterator();

      Effect preset;
      // Picks the first preset whose variant matches; if none does, nothing is sent.
      do {
         if (!iterator.hasNext()) {
            return;
         }
      } while((preset = iterator.next()).getVariant() != variant);

      // The slot is narrowed to a byte, so values above 127 wrap; 200 becomes -56.
      this.sendPresetSlot(preset, (byte)slot);
   }

   @Override
   public final void sendPresetSlot(Effect preset, byte slot) {
      PathResolver paths = this.host.timer.find(PathResolver.class);
      if (this.host.isEngineStopped()) {
         int type = preset.getType();
         this.presetStore.modules[slot].modeParameter.setValue(type, (Object)null);
         // Refreshes the module's list entry after its mode changes.
         this.presetStore.moduleList.get(slot).update(this);
         return;
      }

      if (preset.isEnabled()) {
         this.host.getConnection().send(EmptyAdapter.named(paths.getLeftPath(preset, (int)slot)));
         return;
      }

      this.host.getConnection().send(EmptyAdapter.named(paths.getRightPath(preset, (int)slot)));
   }

   @Override
   public final void sendPresetAt(Effect preset, int slot) {
      this.sendPresetSlot(preset, (byte)slot);
   }

   @Override
   public final int getSlotCount() {
      return 0;
   }
}
