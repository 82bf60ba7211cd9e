package lorviDex.channel28;

import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * A dynamics page that also carries a fader property and a fixed page index.
 */
public final class FaderLayer extends DynamicsControls {
  private Property<Float> fader;
  private final int index;

  public FaderLayer(FloatValue target, int index) {
    super(target);
    this.index = index;
  }

  /**
   * The fader is stored and also registered under the range key, so both views read the same
   * property.
   */
  public final void setFader(Property<Float> fader) {
    this.fader = fader;
    // range is a static key, read through a typed null reference
    addTypedProperty(((Params.DynamicsParams) null).range, fader);
  }

  /** The fader is the gate range of this page. */
  @Override
  public final Property<Float> getRange() {
    return fader;
  }

  /** The fixed page index is the processing type the page is shown for. */
  @Override
  public final int getSlot() {
    return index;
  }
}
