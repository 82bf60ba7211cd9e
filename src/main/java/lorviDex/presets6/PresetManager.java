/*
 * Holds a mixer plugin's project and preset lists and serves them as one locked scene set. Two
 * string properties from the plugin's metering hold the loaded scene name and the loaded project
 * name. When the scene name changes, updateSelection moves both index properties to the matching
 * preset. Preset actions become engine messages: JSON objects pass through sendRequest, plain
 * commands are built as Request payloads, and both kinds go to console.runOnEngine.
 */
package lorviDex.presets6;

import lorviDex.blocks.BlockFactory;
import lorviDex.items.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.engine.JsonRequest;
import lorviDex.message.MessageHeader;
import lorviDex.engine.PresetFile;
import lorviDex.engine.Request;
import lorviDex.format.Formatter2;
import lorviDex.link.EngineSink;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.util.ByteStrings;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

import java.io.File;
import java.util.ArrayList;

public final class PresetManager extends SceneUtils implements DataListener, SceneSet {
  private final ConsoleBase<?> console;
  public final ObservableList<PresetFile> projects = new ObservableList<PresetFile>();
  public final ObservableList<PresetEntry> presets = new ObservableList<PresetEntry>();

  public final Property<Integer> activeIndex = DataAdapter.ofValue(0);
  public final Property<Integer> selectedIndex = DataAdapter.ofValue(0);

  public PresetManager(MixerPlugin plugin) {
    super();
    this.console = plugin;
    var f = plugin.getConnection();
    // Only the scene name gets a listener; setName reads the project name when it needs it.
    loadedSceneName = plugin.metering.createString("presets/loaded_scene_name", "", new ListItem[0]);
    f.onRemoved(loadedSceneName);
    loadedSceneName.addListener(this);
    loadedProjectName = plugin.metering.createString("presets/loaded_project_name", "", new ListItem[0]);
    f.onRemoved(loadedProjectName);
  }

  /**
   * Compares the loaded scene name with "proj/<project file>/<scene file>", which is getPresetPath
   * without its leading "presets/". The first match sets both indices to that entry's index. With
   * no match, both indices keep their old values.
   */
  public void updateSelection(Object src) {
    var name = loadedSceneName.getValue();
    for (var preset : presets) {
      if (name.equals("proj/" + preset.project.fileName + "/" + preset.scene.fileName)) {
        activeIndex.setValue(preset.getIndex(), src);
        selectedIndex.setValue(preset.getIndex(), src);
        break;
      }
    }
  }

  @Override
  public boolean canUndo() {
    return true;
  }

  @Override
  public boolean canRedo() {
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends SceneSet> T getItemAt(int index) {
    // Ignores the index and always returns this manager, cast unchecked to whatever type the
    // caller expects.
    return (T) this;
  }

  @Override
  public Property<Integer> getCurrentIndex() {
    return activeIndex;
  }

  @Override
  public Property<Integer> getCount() {
    return selectedIndex;
  }

  @Override
  public ObservableList<? extends SceneItem> getScenes() {
    return presets;
  }

  @Override
  public int getSize() {
    return presets.size();
  }

  @Override
  public SceneItem getScene(int index) {
    return presetAt(index);
  }

  @Override
  public boolean isLocked() {
    return true;
  }

  @Override
  public void setName(int index, String val) {
    // Dots are removed and the last '/' segment becomes the preset name, so "Live/Verse.1" gives
    // command "Live/Verse1" and presetName "Verse1".
    var command = val.replace(".", "");
    var sceneFile = loadedProjectName.getValue();
    var names = command.split("/");
    var presetName = names[names.length - 1];

    // The project is looked up by the last path component of the loaded project name, but root
    // below uses the full value; if no project matches, nothing is sent.
    var project = findProject(new File(sceneFile).getName());
    if (project == null) {
      return;
    }
    final var root = "presets/" + sceneFile + "/";

    // A negative index stores a new preset under the lowest number that no preset of this project
    // already uses.
    if (index < 0) {
      var sb = new StringBuilder();
      var i = 1;
      var presetsInProject = new ArrayList<PresetFile>();
      for (var preset : presets) {
        if (preset.project.fileName.equals(project.fileName)) {
          presetsInProject.add(preset.scene);
        }
      }
      var conflict = true;
      // The scan restarts after each bump, so list order doesn't matter. With parsed numbers 2
      // then 1, i moves from 1 to 2 on the second entry, then from 2 to 3 on the first entry of
      // the rescan, and stops at 3.
      while (conflict) {
        conflict = false;
        for (var preset : presetsInProject) {
          var number = ByteStrings.parseNumber(preset.fileName);
          if (i == number) {
            conflict = true;
            i++;
            break;
          }
        }
      }

      // The file name is the padded number, a dot, the preset name and ".scn", placed under root.
      sb.append(Formatter2.padTwo(i)).append(".").append(presetName).append(".scn");
      final var c = new DevsonObject();
      c.putString("id", "StorePreset");
      c.putString("url", "presets");
      c.putString("presetFile", root + sb.toString());
      sendRequest(c);
      return;
    }

    // For an existing index, the preset is stored again at its own path and is then renamed if its
    // label differs from the dot-stripped command.
    var preset = presetAt(index);
    var c = new DevsonObject();
    c.putString("id", "StorePreset");
    c.putString("url", "presets");
    c.putString("presetFile", preset.getPresetPath());
    sendRequest(c);

    if (!preset.label.getValue().equals(command)) {
      // Ask the engine to rename the stored preset file.
      var file = preset.getPresetPath(); // Filename.
      var request = new Request(new MessageHeader());
      request.kind = 1;
      // The payload is the stored path, a NUL separator, then only the last segment as the new
      // name, not the full command.
      request.payload = new String(new StringBuilder().append('R').append('e').append('n').append('a').append(file).append('\0').append(presetName).toString());
      console.runOnEngine(sink -> ((EngineSink) sink.getSettings()).sendCommand(request));
    }
  }

  @Override
  public void remove(int index) {
    // Does nothing while the engine is stopped or when no entry has this index.
    if (console.isEngineStopped()) {
      return;
    }

    var preset = presetAt(index);
    if (preset == null) {
      return;
    }

    var c = new DevsonObject();
    c.putString("id", "RestorePreset");
    c.putString("url", "presets");
    c.putString("presetTarget", "");
    c.putInt("presetTargetSlave", 0);
    c.putString("presetFile", "presets/proj/" + preset.project.fileName + "/" + preset.scene.fileName);
    sendRequest(c);
  }

  @Override
  public void select(int index) {
    var entry = presetAt(index);
    if (entry == null) {
      return;
    }

    var request = new Request(new MessageHeader());
    request.kind = 1;
    // Unlike the setName request, this payload carries the path alone, with no separator and no
    // trailing name.
    request.payload = new StringBuilder().append('D').append('e').append('l').append('e').append(entry.getPresetPath()).toString();
    console.runOnEngine(sink -> ((EngineSink) sink.getSettings()).sendCommand(request));
  }

  @Override
  public int indexAfter(int i) {
    // Clamps at both ends: with 5 presets, indexAfter(4) stays 4 and indexBefore(0) stays 0.
    return (i + 1) < presets.size() ? i + 1 : i;
  }

  @Override
  public int indexBefore(int i) {
    return (i - 1) >= 0 ? i - 1 : i;
  }

  @Override
  public ListItem[] createLayers() {
    return new ListItem[]{new BlockFactory(getBlockSize())};
  }

  /**
   * Serializes the object with Devson into a JsonRequest body, then hands it to runOnEngine, which
   * calls sendJson on the sink's settings cast to EngineSink.
   */
  private void sendRequest(DevsonObject c) {
    var d = new Devson();
    var request = new JsonRequest(new MessageHeader());
    request.body = d.serialize(c);
    console.runOnEngine(sink -> ((EngineSink) sink.getSettings()).sendJson(request));
  }

  public PresetFile findProject(String name) {
    for (var loaded : projects) {
      if (loaded.fileName.equals(name)) {
        return loaded;
      }
    }
    return null;
  }

  /**
   * Searches linearly by each entry's stored index, not by list position, and returns null when no
   * entry matches.
   */
  private PresetEntry presetAt(int index) {
    for (var loaded : presets) {
      if (loaded.getIndex() == index) {
        return loaded;
      }
    }
    return null;
  }

  @Override
  public void dataChanged(Object newValue, Object src) {
    String text = (String) newValue;
    updateSelection(src);
  }

  private final Property<String> loadedSceneName;
  private final Property<String> loadedProjectName;
}
