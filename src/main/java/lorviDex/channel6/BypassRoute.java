package lorviDex.channel6;

/**
 * Bypass toggle between the two channels returned by getRoutes; it is stored under the linked key.
 */
public abstract class BypassRoute extends lorviDex.datamodel.ContainerNode{

  @lorviDex.annotations.Control(index = 2)
  public lorviDex.observe.Property<Boolean> bypass;
  /** Whether the route's slot is inverted; off unless a console sets it. */
  public lorviDex.observe.Property<Boolean> inverted = lorviDex.data.DataAdapter.ofValue(false);

  /** Whether the route is in use: its console switches it on; off unless set. */
  public final ActiveFlag active = new ActiveFlag();

  /** An on/off value read and written as a plain flag. */
  public static final class ActiveFlag extends lorviDex.data.DataAdapter<Boolean> {
    ActiveFlag() {
      super(Boolean.FALSE);
    }

    public void set(boolean on, Object origin) {
      setValue(on, origin);
    }

    public boolean get() {
      return Boolean.TRUE.equals(getValue());
    }
  }

  public final void setBypass(lorviDex.observe.Property<Boolean> bypass){
    this.bypass = bypass;
    addTypedProperty(Params.LinkParams.linked, bypass)
        .height = 28;
  }

  public abstract lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes();
}
