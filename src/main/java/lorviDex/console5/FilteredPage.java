/*
 * Restricts a preset section to elements not excluded by id. The filter from the base section gets
 * one extra test, so an element must pass both.
 */
package lorviDex.console5;

import lorviDex.datamodel.Node2;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;
import lorviDex.surface.Section;

public final class FilteredPage extends Section {

  private final int[] hiddenChannels;

  /**
   * The varargs array is kept as passed, so a caller that passes an array shares it with this
   * page.
   */
  public FilteredPage(PresetBase p, String string, int... ids) {
    super(p, string, null);
    hiddenChannels = ids;
  }

  @Override
  public final SearchFilter<Node2> createFilter(String string) {
    SearchFilter<Node2> c = super.createFilter(string);
    // "ch" and "fx" elements always pass; other indexed elements pass unless their id is listed
    c.add((path, element) -> {
      if (element.key.equals("ch"))
        return true;
      else if (element.key.equals("fx"))
        return true;
      else if (!element.hasId())
        return false;
      else {
        int id = element.getId();
        int[] ids;
        int count;
        int index;
        // Linear scan: for FilteredPage(p, "fxSettings", 0, 22), an element with id 22 is rejected
        // and one with id 5 passes.
        for (ids = hiddenChannels, count = ids.length, index = 0; index < count; index++) {
          int hidden = ids[index];
          if (hidden == id)
            return false;
        }
        return true;
      }
    });
    return c;
  }
}
