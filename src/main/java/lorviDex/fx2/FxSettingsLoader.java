/*
 * Saves one effect's settings into the shared data object and restores them into a slot of an
 * effect chain. saveFx records the FX model number, the effect label, a schema version and one
 * "val-N" entry per node in NodeWalker order. loadFx first switches the module to the matching
 * model, then applies "val-i" to the i-th node of the same walk. Restore therefore relies on both
 * walks visiting nodes in the same order.
 */
package lorviDex.fx2;

import lorviDex.datamodel.Node2;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PresetBase;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.RestoreException;
import lorviDex.observe.Property;
import lorviDex.query.NodeWalker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class FxSettingsLoader extends PresetProvider {

  public FxSettingsLoader(ConsoleBase<?> console) {
    super(console, new PropertyBroadcaster());
  }

  @Override
  public final String getCategory() {
    return "fx";
  }

  @Override
  public final DevsonObject buildData() {
    return data;
  }

  public final void saveFx(EffectModule module, EffectNode<?> effect) {
    int type = module.modeParameter.getValue().intValue();
    String fxName = effect.getLabel();
    data = new DevsonObject();
    data.putInt("fxType", type);
    data.putString("fxName", fxName);
    data.putInt("schemaVersion", 2);
    int index = 0;
    List<Property> properties = new ArrayList<>();
    // Properties are gathered first and then written with index counting from 0, so key "val-3"
    // holds the fourth node visited.
    NodeWalker.walk(effect, (Node2 node, int i) -> {
      properties.add(node.getDefaultAdapter());
    });
    for (Property p : properties) {
      writeValue(data, "val-" + index, p, 0);
      index++;
    }
  }

  /**
   * Reads the data field as it stands; a missing schemaVersion reads as 0, while saveFx always
   * writes 2.
   */
  public final void loadFx(EffectChain<?> fchain, int slot) {
    try {
      cancelled = false;
      errors.clear();
      warnings.clear();
      settings.reset();
      EffectModule module = fchain.modules[slot];
      int jsonMixerId = data.getGroup("consoleMeta").getInt("id", -1);
      int mixerId = source.getContext().mixer.getId();
      String fxName = data.getString("fxName", null);
      int fxType = data.getInt("fxType", -1);
      int schemaVersion = data.getInt("schemaVersion", 0);
      try {
        // Across consoles the saved type number may not match, so the model is found by port
        // label, ignoring case. On the same console the saved number is used, and the model
        // changes only if it differs from the current one.
        if (jsonMixerId != mixerId) {
          // preset from another mixer model: match the FX model by name
          EffectModule targetModule = module;
          String wantedName = fxName;
          FxSettingsLoader loader = this;
          ParameterInfo[] infos;
          int count;
          int index;
          found: {
            for (infos = targetModule.getPorts(), count = infos.length, index = 0; index < count; index++) {
              ParameterInfo info = infos[index];
              if (((String) info.label).equalsIgnoreCase(wantedName)) {
                loader.setFxModel(targetModule, info.id);
                break found;
              }
            }
            throw new DevsonException("No FX model found: " + wantedName);
          }
        } else {
          EffectModule targetModule = module;
          int type = fxType;
          FxSettingsLoader loader = this;
          if (targetModule.modeParameter.getValue().intValue() != type) {
            ParameterInfo[] infos;
            int count;
            int index;
            found: {
              for (infos = targetModule.getPorts(), count = infos.length, index = 0; index < count; index++) {
                ParameterInfo info = infos[index];
                if (info.id == type) {
                  if (!targetModule.isAvailable())
                    throw new DevsonException("Can't change FX model");
                  loader.setFxModel(targetModule, info.id);
                  break found;
                }
              }
              throw new DevsonException("No FX model found: " + type);
            }
          }
        }
      } catch (DevsonException e) {
        errors.add(e.getMessage());
        throw new RestoreException(errors, warnings);
      }
      EffectNode<?> effect = fchain.moduleList.get(slot);
      List<Node2> properies = new ArrayList<>();
      NodeWalker.walk(effect, (node, i) -> {
        properies.add(node);
      });
      // Cancellation is checked before each value and returns without throwing, so earlier values
      // stay applied.
      for (int i = 0; i < properies.size(); i++) {
        if (cancelled)
          return;
        Node2 node = properies.get(i);
        String pl = "val-" + i;
        String key;
        DevsonValue value;
        // A null lookup skips the node and leaves it unchanged, so a preset with fewer values
        // touches only the first nodes.
        if ((value = data.getValue(key = pl)) != null) {
          PresetBase.Transform transform = (raw, type) -> raw;
          // values saved with the first schema version are re-encoded
          if (schemaVersion == 0)
            transform = (raw, type) -> type.encode(type.decode(raw));
          try {
            if (false)
              throw (DevsonException) null;
            // A failing value is recorded and the loop goes on; all such errors are thrown
            // together after the loop.
            applyMapped(node, value, transform, key);
          } catch (DevsonException e) {
            errors.add(e.getMessage());
          }
        }
      }
      if (!errors.isEmpty())
        throw new RestoreException(errors, warnings);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * On an unavailable module the call succeeds only if the module already has the wanted type;
   * otherwise it sets the mode and blocks until the new value is seen.
   */
  private void setFxModel(EffectModule module, int type) throws DevsonException, TimeoutException {
    if (!module.isAvailable())
      if (module.modeParameter.getValue().intValue() != type)
        throw new DevsonException("Can't change FX model");
      else
        return;
    module.modeParameter.setValue(type, this);
    waitForValue(module.modeParameter, type);
  }

  private static void waitForValue(Property<Integer> property, int value) throws TimeoutException {
    // Up to 50 polls 100 ms apart, about five seconds in all.
    for (int i = 0; i < 50; i++) {
      if (property.getValue().intValue() == value)
        return;
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
      }
    }
    throw new TimeoutException("FX model didn't change in time: " + property.getValue() + "!=" + value);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
