package lorviDex.prefs;

import lorviDex.annotations.FieldOption;
import lorviDex.devson.DevsonObject;
import lorviDex.scope.ScopeFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stored fields of one mixer entry. MixerHistory compares entries by consoleId, hostname
 * and mixAccess.
 */
public final class MixerInfo {
  @FieldOption(description = "consoleId")
  public int consoleId;
  @FieldOption(description = "name")
  public String name;
  @FieldOption(description = "hostname")
  public String hostname;
  @FieldOption(description = "search")
  public boolean search;
  @FieldOption(description = "fav")
  public boolean favorite;
  @FieldOption(description = "mixAccess")
  public List<Integer> mixAccess = new ArrayList<>();
  @FieldOption(description = "connection")
  public DevsonObject connection = new DevsonObject();

  /**
   * Builds a new ScopeFilter from this entry on every call; nothing is cached here.
   */
  public final ScopeFilter createConnection() {
    return new ScopeFilter(this);
  }
}
