package lorviDex.prefs;

import lorviDex.annotations.Description;
import lorviDex.devson.DevsonObject;
import lorviDex.scope.ScopeFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * One known mixer in the history, stored under the names given by its Description keys.
 */
public final class MixerInfo {
  @Description("consoleId")
  public int consoleId;
  @Description("name")
  public String name;
  @Description("hostname")
  public String hostname;
  @Description("search")
  public boolean search;
  @Description("fav")
  public boolean favorite;
  @Description("mixAccess")
  public List<Integer> mixAccess = new ArrayList<>();
  @Description("connection")
  public DevsonObject connection = new DevsonObject();

  /**
   * Each call builds a new ScopeFilter for this entry.
   */
  public final ScopeFilter createConnection() {
    return new ScopeFilter(this);
  }
}
