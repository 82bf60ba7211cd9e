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

  public abstract lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes();
}
