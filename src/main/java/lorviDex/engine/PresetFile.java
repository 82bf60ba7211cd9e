package lorviDex.engine;

/**
 * A preset file on the mixer: a project folder or a scene inside it. The file name is what the
 * preset paths are built from ("presets/proj/&lt;project&gt;/&lt;scene&gt;"); the display name is
 * what the list shows.
 */
public class PresetFile {
  /** File or folder name, e.g. "03.Name.scn". */
  public String fileName = "";
  /** Name shown to the user. */
  public String displayName = "";
}
