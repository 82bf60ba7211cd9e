/*
 * Holds the source's route columns for one section type and their compact() form, both built once
 * at construction.
 */
package lorviDex.binding7;

import lorviDex.mixer7.ConsoleBase;

public final class SectionPair {
   public final RowSet<Track> tree;
   public final RowSet<Track> flat;

   public SectionPair(ConsoleBase<?> source, int sectionType) {
      this.tree = source.createRouteConfig().getColumns(sectionType);
      this.flat = this.tree.compact();
   }
}
