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

  /** Key of the switch that puts the sidechain in use. */
  lorviDex.datamodel.TypedKey<Boolean> ACTIVE = lorviDex.datamodel.TypedKey.ofBoolean("active");

  /** The entry under the key, or null if there is none. */
  <T> lorviDex.observe.Property<T> getAdapter(lorviDex.datamodel.TypedKey<T> key);

  /** The switch that puts the sidechain in use; null until one is set. */
  default lorviDex.observe.Property<Boolean> getActive() {
    return getAdapter(ACTIVE);
  }

  default void setActive(lorviDex.observe.Property<Boolean> active) {
    addTypedProperty(ACTIVE, active);
  }

  /**
   * The display model the sidechain hands to the dynamics module it feeds: the sidechain itself
   * where it is one, else none.
   */
  default lorviDex.channelstrip2.DynamicsDisplay getDisplay() {
    return this instanceof lorviDex.channelstrip2.DynamicsDisplay ? (lorviDex.channelstrip2.DynamicsDisplay) this : null;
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
    addChild(filterChain, false);
  }
}
