/*
 * Holds the analyzer's follower controls, published under service key uState. Bypass, mute and
 * solo are plain value flags that start false; selidx and sof are integer console properties.
 * getLevelValue exposes selidx directly. getPanValue exposes SelectionBinding, which shows sof, or
 * selidx when sof is -1.
 */
package lorviDex.rta2;

import lorviDex.binding3.AbstractBinding;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ChannelControls;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingFollow;
import lorviDex.service2.ServiceKey;

@ServiceKey(value = "uState")
public final class RtaState
    extends ChannelControls {

  public final Property<Boolean> bypassSetting =
      DataAdapter.ofValue(Boolean.FALSE);

  public final Property<Boolean> muteSetting =
      DataAdapter.ofValue(Boolean.FALSE);

  public final Property<Boolean> soloSetting =
      DataAdapter.ofValue(Boolean.FALSE);

  public final Property<Integer> selectedIndex;

  public final Property<Integer> selectionBinding;


  public RtaState(RoutingFollow owner) {

    var dispatcher = owner.getConnection();

    this.selectedIndex =
        owner.metering.createInt(
            "$ctl.$stat.selidx",
            0
        );

    // Both console properties are passed to the connection's onRemoved once created.
    dispatcher.onRemoved(this.selectedIndex);

    var sof = owner.metering
        .createInt("$ctl.$stat.sof", 0);

    dispatcher.onRemoved(sof);

    this.selectionBinding = new SelectionBinding(
        this.selectedIndex,
        sof
    );
  }


  @Override
  public final Property<Boolean> getPrimary() {

    return this.bypassSetting;
  }


  @Override
  public final Property<Boolean> getSecondary() {

    return this.muteSetting;
  }


  @Override
  public final Property<Boolean> getTertiary() {

    return this.soloSetting;
  }


  @Override
  public final Property<Integer> getLevelValue() {

    return this.selectedIndex;
  }


  @Override
  public final Property<Integer> getPanValue() {

    return this.selectionBinding;
  }


  static final class SelectionBinding
      extends AbstractBinding {

    private final Property<Integer> selectedIndexSource;


    public SelectionBinding(
        Property<Integer> selectedIndex,
        Property<Integer> selectedIndexSource) {

      super(selectedIndex);

      this.selectedIndexSource = selectedIndexSource;
    }


    @Override
    public final void attach() {

      super.attach();

      // Listening to sof as well as selidx means a change to either notifies the binding, matching
      // getValue, which can return either.
      this.selectedIndexSource.addListener(this);
    }


    @Override
    public final void detach() {

      super.detach();

      this.selectedIndexSource.removeListener(this);
    }


    @Override
    public final Object getValue() {

      // sof 5 gives 5, sof 0 gives 0, and sof -1 with selidx 7 gives 7.
      var value =
          this.selectedIndexSource.getValue();

      // -1 follows the selected index
      if (value == 0) {
        return 0;

      } else if (value == -1) {
        return this.source.getValue();

      } else {
        return value;
      }
    }


    @Override
    public final void setValue(
        Object value,
        Object origin) {

      // Writes go only to sof, never to selidx, and pass the second argument along as the origin.
      this.selectedIndexSource.setValue(
          (Integer) value,
          origin
      );
    }

  }

}
