/*
 * A preset list entry that pairs a project file with a scene file and exposes the entry's storage
 * path and a "project/scene" display label.
 */
package lorviDex.presets6;

import lorviDex.data.DataAdapter;
import lorviDex.engine.PresetFile;
import lorviDex.timeline.SceneEntry;

public final class PresetEntry extends SceneEntry {
  public final PresetFile scene;
  public final PresetFile project;

  public PresetEntry(int index, PresetFile cb, PresetFile preset) {
    super(index, DataAdapter.named(""));
    this.project = cb;
    this.scene = preset;
    // This runs after both fields are assigned, because the label is built from their display
    // names.
    register();
  }

  public final String getPresetPath() {
    return "presets/proj/" + project.fileName + "/" + scene.fileName;
  }

  public final void setIndex(int i) {
    super.index = i;
  }

  public final void register() {
    super.label.setValue(project.displayName + "/" + scene.displayName, this);
  }
}
