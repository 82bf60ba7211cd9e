package lorviDex.channel6;

/**
 * Bypass toggle between the two channels returned by getRoutes; it is stored under the linked key.
 */
public abstract class BypassRoute extends lorviDex.datamodel.ContainerNode{

  @lorviDex.annotations.Control(index = 2)
  public lorviDex.observe.Property<Boolean> bypass;

  public final void setBypass(lorviDex.observe.Property<Boolean> bypass){
    this.bypass = bypass;
    addTypedProperty(Params.LinkParams.linked, bypass)
        .height = 28;
  }

  /**
   * Shows a binding derived from other values (e.g. on while any of several link switches is on)
   * as the link toggle; the same as {@link #setBypass(lorviDex.observe.Property)}.
   */
  public final void addBinding(lorviDex.observe.Property<Boolean> binding){
    setBypass(binding);
  }

  /**
   * Shows a binding that turns the channel's link position into an on/off value as the link
   * toggle; the same as {@link #setBypass(lorviDex.observe.Property)}.
   */
  protected final void attachLinkListener(lorviDex.observe.Property<Boolean> binding){
    setBypass(binding);
  }

  /**
   * Shows the link switch of the channel as the link toggle; the same as
   * {@link #setBypass(lorviDex.observe.Property)}.
   */
  public final void bindLink(lorviDex.observe.Property<Boolean> link){
    setBypass(link);
  }

  public abstract lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes();
}
