/*
 * Supplies the console preset category: six setup pages, each a FilteredPage scoped to one data
 * group with some ids hidden, which createPipeline hands to the scoped preset base under the
 * "console" category. A new list and new page factories are built on every call, so callers may
 * change the returned list.
 */
package lorviDex.console5;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.ScopedPresetProvider;
import lorviDex.surface.SectionEntry;

import java.util.ArrayList;
import java.util.List;

public final class ConsolePages extends ScopedPresetProvider {

  /**
   * Each entry's lambda builds its page from the preset it receives, and the trailing ints become
   * ids that page hides.
   */
  public static List<SectionEntry> defaultPages() {
    List<SectionEntry> out;
    (out = new ArrayList<>()).add(new SectionEntry("Headamps", 0, p -> {
      return new FilteredPage(p, "headamp", 21);
    }));
    out.add(new SectionEntry("Input routing", 2, p -> {
      return new FilteredPage(p, "inputRouting", 24);
    }));
    out.add(new SectionEntry("Output routing", 3, p -> {
      return new FilteredPage(p, "outputRouting", 25);
    }));
    out.add(new SectionEntry("FX", 1, p -> {
      return new FilteredPage(p, "fxSettings", 0, 22);
    }));
    out.add(new SectionEntry("Misc", 4, p -> {
      return new FilteredPage(p, "console", 0, 23);
    }));
    out.add(new SectionEntry("Console Setup", 5, p -> {
      return new FilteredPage(p, "conCfg", 0, 27);
    }));
    return out;
  }

  public ConsolePages(ConsoleBase<?> console) {
    super(console, new PropertyBroadcaster());
  }

  @Override
  public final List<SectionEntry> createPipeline() {
    return defaultPages();
  }

  @Override
  public final String getCategory() {
    return "console";
  }
}
