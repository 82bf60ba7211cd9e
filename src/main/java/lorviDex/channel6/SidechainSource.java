package lorviDex.channel6;

/**
 * Source of a sidechain signal: the source and tap selectors plus an optional filter chain.
 */
public interface SidechainSource extends lorviDex.datamodel.ParentNode
{
  @lorviDex.annotations.Control(key = "src")
  lorviDex.observe.Property<Integer> getSource();

  default void setSource(lorviDex.observe.Property<Integer> src){
    // The source selector is built expanded and resizable, while tap is given the default layout.
    addTypedProperty(Params.RoutingParams.source, src)
    .commit().expanded().resizable();
  }

  @lorviDex.annotations.Control(key = "tap")
  lorviDex.observe.Property<Integer> getTap();

  default void setTap(lorviDex.observe.Property<Integer> tap){
    addTypedProperty(Params.RoutingParams.tap, tap);
  }

  lorviDex.choice.ChoiceOption<lorviDex.node.Node2>[] getFilterSlots();
  lorviDex.sections.SectionList getFilterChain();

  /**
   * Naming it "filters" gives it a fixed key to be found by.
   */
  default void setFilterChain(lorviDex.sections.SectionList filterChain){
    lorviDex.params.Param p = filterChain.getProperty();
    p.key = "filters";
    p.label = "Filters";
    add2(filterChain, false);
  }
}
