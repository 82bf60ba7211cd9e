/*
 * Keeps the console's preset list and turns preset actions into console messages. Presets enter
 * through applyEffect or setEffectAt, which first attach this manager, so each preset's display
 * name comes from describeEffect. A rename goes out as a command built by the engine's codecs,
 * while slot, move and removal requests go out as empty messages named by PathResolver paths found
 * on the host's timer. bindParam wires a console property whose changes remove a matching enabled
 * preset.
 */
package lorviDex.effects5;

import lorviDex.choice.ChoiceOption;
import lorviDex.command.NameRecord;
import lorviDex.param.ParamMessage;
import lorviDex.data.EmptyAdapter;
import lorviDex.encoder.PathResolver;
import lorviDex.processor.ProcessorState;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.protocol.CodecFactory;
import lorviDex.service2.ServiceKey;
import lorviDex.message.Message;
import lorviDex.util.ArrayUtil;

import java.util.HashSet;

@ServiceKey(
   value = "presets"
)
public class PresetManager extends EffectController implements PresetBank, NameResolver {
   /**
    * getPresets and presetsFor hand out this same list, not a copy, so changes made through them
    * change the manager's state.
    */
   public final ObservableList<Effect> presets = new ObservableList();

   public PresetManager(ConsoleBase<?> host) {
      super(host);
   }

   public void clear() {
      this.presets.clear();
   }

   /** Removes every preset; the same as {@link #clear()}, for subclasses that add their own defaults. */
   public void reset() {
      clear();
   }

   /** Adds a preset to the list; the same as {@link #applyEffect(Effect)}. */
   public void add(Effect effect) {
      applyEffect(effect);
   }

   /** As {@link #bindParam(ConsoleBase, PathResolver)}. */
   public final void bind(ConsoleBase<?> console, PathResolver paths) {
      bindParam(console, paths);
   }

   public final void bindParam(ConsoleBase<?> console, PathResolver paths) {
      Property removedId = console.metering.createInt(paths.getBasePath(), 0);
      console.getConnection().register(removedId);
      // Removes the enabled preset whose id matches the new value
      removedId.addListener((DataListener<Integer>) (id, source) -> {
         for (Effect preset : this.presets) {
            // Disabled presets are never removed here: with ids [2 disabled, 2 enabled], a value
            // of 2 removes only the second entry.
            if (preset.isEnabled() && preset.getId() == id.intValue()) {
               this.presets.remove(preset);
               // Returning right after the removal stops the loop from going on over the list it
               // just changed, and it leaves any later enabled preset with the same id in place.
               return;
            }
         }
      });
   }

   @Override
   public void applyEffect(Effect effect) {
      // Attaching before adding means a listener that reacts to the add can already call
      // getDisplayName.
      effect.attach(this);
      this.presets.add(effect);
   }

   @Override
   public final void setEffectAt(int index, Preset preset) {
      preset.attach(this);
      // Replaces rather than inserts, so the index must already exist in the list.
      this.presets.set(index, preset);
   }

   @Override
   public final ObservableList<Effect> getPresets() {
      return this.presets;
   }

   @Override
   public final void sendPresetName(int group, int index, String name) {
      if (this.host.isEngineStopped()) {
         return;
      }

      ProcessorState state;
      CodecFactory codec;
      ParamMessage command = (ParamMessage)(codec = (state = (ProcessorState)this.host.getEngine().getState()).codecs).createCommand(3);
      NameRecord record;
      (record = (NameRecord)codec.registry.create(21)).group = (byte)group;
      record.index = (byte)index;
      record.name = name;
      command.payload = record;
      state.send((Message)command);
   }

   @Override
   public int getSlotCount() {
      return 8;
   }

   @Override
   public void sendPresetAt(Effect preset, int slot) {
      sendPresetSlot(preset, (byte)slot);
   }

   public void sendPresetSlot(Effect preset, byte slot) {
      PathResolver paths = this.host.timer.find(PathResolver.class);
      // Enabled presets use the left path and disabled ones use the right path, both looked up by
      // byte slot.
      if (preset.isEnabled()) {
         this.host.getConnection().send(EmptyAdapter.named(paths.getLeftPathByte(preset, slot)));
      } else {
         this.host.getConnection().send(EmptyAdapter.named(paths.getRightPathByte(preset, slot)));
      }
   }

   @Override
   public final void sendPresetRemoval(Effect preset) {
      PathResolver paths = this.host.timer.find(PathResolver.class);
      this.host.getConnection().send(EmptyAdapter.named(paths.getTypePath(preset)));
   }

   @Override
   public final void sendPresetMove(Effect preset, int position) {
      PathResolver paths = this.host.timer.find(PathResolver.class);
      this.host.getConnection().send(EmptyAdapter.named(paths.getSizedPath(preset, position)));
   }

   public final int countPresets(boolean enabledOnly) {
      // With enabledOnly, the result is what ArrayUtil.firstFree gives for the set of enabled
      // preset ids, so duplicate ids count once.
      if (enabledOnly) {
         HashSet ids = new HashSet();

         for (Effect preset : this.presets) {
            if (preset.isEnabled()) {
               ids.add(preset.getId());
            }
         }

         return ArrayUtil.firstFree(ids);
      } else if (this.presets.isEmpty()) {
         return 0;
      } else {
         // Scans from the end for the last disabled preset and returns its id plus one. For ids [0
         // disabled, 1 enabled, 4 disabled, 2 enabled] it skips id 2 and returns 5; if every
         // preset is enabled, the result is 0.
         for(int i = this.presets.size() - 1; i >= 0; --i) {
            Effect preset;
            if (!(preset = this.presets.get(i)).isEnabled()) {
               return preset.getId() + 1;
            }
         }

         return 0;
      }
   }

   public static ListItem[] createDefaults() {
      return new ListItem[]{new DefaultSection(), new BlockFactory(16)};
   }

   public ChoiceOption<String>[] createParams() {
      // Offers types 1 and 3 to 7, labelled through describeEffect with variant 0 so that a
      // subclass override supplies the text; types 8 and 13 are not offered.
      return new ChoiceOption[]{ChoiceOption.of(this.describeEffect(1, 0), 1), ChoiceOption.of(this.describeEffect(3, 0), 3), ChoiceOption.of(this.describeEffect(4, 0), 4), ChoiceOption.of(this.describeEffect(5, 0), 5), ChoiceOption.of(this.describeEffect(6, 0), 6), ChoiceOption.of(this.describeEffect(7, 0), 7)};
   }

   @Override
   public final Iterable<? extends Effect> presetsFor(int slot) {
      // The slot is ignored, so every slot sees the whole list.
      return this.presets;
   }

   @Override
   public final String resolveName(Preset preset) {
      return this.describeEffect(preset.getType(), preset.getVariant());
   }

   public String describeEffect(int type, int variant) {
      // Only type 8 looks at the variant. An unlisted variant such as 10 gives "Unknown: 10", and
      // an unlisted type such as 2 gives "N/A".
      switch(type) {
      case 1:
         return "Channel";
      case 3:
         return "Preamp";
      case 4:
         return "Gate";
      case 5:
         return "EQ";
      case 6:
         return "GEQ";
      case 7:
         return "Comp";
      case 8:
         switch(variant) {
         case 0:
            return "Empty";
         case 2:
            return "SMR Classic";
         case 3:
            return "SMR Hall";
         case 4:
            return "EMT Echo";
         case 5:
            return "SMR Room";
         case 7:
            return "Flanger";
         case 8:
            return "Chorus";
         case 9:
            return "ADT";
         case 12:
            return "Symphonic Chorus";
         case 13:
            return "Beware Infra (Plugin)";
         case 14:
            return "Gated Verb";
         case 16:
            return "Phaser";
         case 21:
            return "DeEsser";
         case 28:
            return "DynEQ";
         case 29:
            return "Multiband Comp 3";
         case 30:
            return "Multiband Comp 4";
         case 34:
            return "BBD";
         case 35:
            return "Stereo tap delay";
         case 36:
            return "Echo";
         default:
            return "Unknown: " + String.valueOf(variant);
         }
      case 13:
         return "Quick";
      default:
         return "N/A";
      }
   }

   /**
    * Preset whose id is its slot and whose fields are fixed, apart from the name resolver that
    * attach sets.
    */
   public static final class Preset implements Effect {
      public final int slot;
      public final String label;
      public final byte type;
      public final byte variant;
      public final boolean enabled;
      private NameResolver nameResolver;

      public Preset(int slot, boolean enabled, byte type, byte variant, String label) {
         this.slot = slot;
         this.enabled = enabled;
         this.type = type;
         this.variant = variant;
         this.label = label;
      }

      @Override
      public final void attach(PresetManager manager) {
         this.nameResolver = manager;
      }

      @Override
      public final int getId() {
         return this.slot;
      }

      @Override
      public final String getLabel() {
         return this.label;
      }

      @Override
      public final boolean isEnabled() {
         return this.enabled;
      }

      @Override
      public final int getType() {
         // The byte is widened back to int, so a type cast from 200 returns -56.
         return this.type;
      }

      @Override
      public final int getVariant() {
         return this.variant;
      }

      @Override
      public final String getDisplayName() {
         // Throws NullPointerException unless attach ran first, as applyEffect and setEffectAt
         // ensure.
         return this.nameResolver.resolveName(this);
      }
   }
}
