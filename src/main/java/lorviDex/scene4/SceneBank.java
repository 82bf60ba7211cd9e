/*
 * Exposes a single scene set, bank A, with 100 entries whose titles are string adapters on the
 * SceneStatus/Bank,0/Info,i/Title paths. getItemAt returns that same set for every index. The set
 * is hidden, disabled and not movable. setName and select do nothing, and remove sends a
 * RecallScene event packet to the engine without touching the list.
 */
package lorviDex.scene4;

import lorviDex.client.BaseClient;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.data.DataAdapter;
import lorviDex.paths2.DevicePaths;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect2.EffectPlugin;
import lorviDex.format.Formatter2;
import lorviDex.message2.EventPacket;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class SceneBank extends SceneUtils {
  private final Scenes scenes;

  public SceneBank(EffectPlugin effect, DevicePaths setup) {
    scenes = new Scenes(effect);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T extends SceneSet> T getItemAt(int i) {
    // The unchecked cast lets the caller pick T, so a T that Scenes does not implement fails only
    // where the result is used.
    return (T) scenes;
  }

  @Override
  public final boolean canUndo() {
    // Undo is always reported as possible and redo never.
    return true;
  }

  @Override
  public final boolean canRedo() {
    return false;
  }

  final static class Scenes implements SceneSet {
    private final ObservableList<SceneEntry> sceneList = new ObservableList<>();
    /**
     * sceneMode is returned as the current index and sceneSlot as the count. Both start at 0, and
     * no method in this class writes them.
     */
    private final Property<Integer> sceneMode = DataAdapter.ofValue(Integer.valueOf(0));
    private final Property<Integer> sceneSlot = DataAdapter.ofValue(Integer.valueOf(0));
    private final int bankIndex;
    private final ConsoleBase<?> context;

    public Scenes(EffectPlugin effect) {
      bankIndex = 0;
      context = effect;

      Dispatcher automation = effect.getConnection();
      // One items array is shared by all 100 title adapters.
      ListItem[] items = {new DefaultSection(), new BlockFactory(20)};
      // Titles run from Info,0 to Info,99 in list order, so entry i holds scene i.
      for (int i = 0; i < 100; i++) {
        Property title = effect.metering.createString("SceneStatus/Bank," + bankIndex + "/Info," + i + "/Title", "",
            items);
        automation.onRemoved(title);
        SceneEntry s = new SceneEntry(i, title);
        sceneList.add(s);
      }
    }

    @Override
    public final String getSingularName() {
      return "Scene " + bankLetter();
    }

    @Override
    public final String getPluralName() {
      return "Scenes " + bankLetter();
    }

    private String bankLetter() {
      // bankIndex 0 gives A, so the names read Scene A and Scenes A.
      return String.valueOf((char) ('A' + bankIndex));
    }

    @Override
    public final Property<Integer> getCurrentIndex() {
      return sceneMode;
    }

    @Override
    public final Property<Integer> getCount() {
      return sceneSlot;
    }

    @Override
    public final ObservableList<? extends SceneItem> getScenes() {
      return sceneList;
    }

    @Override
    public final boolean isVisible() {
      return false;
    }

    @Override
    public final boolean isEnabled() {
      return false;
    }

    @Override
    public final boolean isMovable() {
      return false;
    }

    @Override
    public final int getSize() {
      return sceneList.size();
    }

    @Override
    public final SceneItem getScene(int index) {
      return sceneList.get(index);
    }

    @Override
    public final void setName(int index, String name) {
    }

    // sends a RecallScene event for the bank letter plus the scene number
    @Override
    public final void remove(int i) {
      BaseClient client = context.getEngine();
      int bank = bankIndex;
      // The scene number is the bank character, A for bank 0, followed by Formatter2.padTwo(i),
      // sent as the NUMBER field.
      client.sendPacket(EventPacket.createEventPacket("RecallScene",
          "NUMBER:" + String.valueOf((char) (bank + 65) + Formatter2.padTwo(i))).encode().toBytes());
    }

    @Override
    public final void select(int index) {
    }

    @Override
    public final int indexAfter(int index) {
      // Stepping is delegated to the SceneUtils helpers over the same scene list.
      return SceneUtils.nextSelectable(sceneList, index);
    }

    @Override
    public final int indexBefore(int index) {
      return SceneUtils.previousSelectable(sceneList, index);
    }
  }
}
