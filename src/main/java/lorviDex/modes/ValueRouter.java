package lorviDex.modes;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;
import lorviDex.adapter.ChoiceProperty;

/**
 * This binding combines a range selector and an offset control into
 * a single integer value.  The values 0 and 1 select the first two
 * ranges, values from 20 to 99 select range 2 and values from 100 on
 * select range 3; for the last two ranges the offset is stored in the
 * value control.
 */
public final class ValueRouter extends AbstractBinding<Integer, Integer> {

  // offset control of the selected range
  private final Property<Integer> valueControl;

  /**
   * Constructor. Create the instance and hook up the component controls.
   */
  public ValueRouter( final ChoiceProperty routingSource, final Property valueControl ) {
    // The routing source is the bound property; the value control is a second input observed by
    // this binding.
    super(routingSource);
    this.valueControl = valueControl;
  }

  @Override
  public final void attach() {
    super.attach();
    // Listening to the value control too means an offset change recomputes the combined value.
    valueControl.addListener(this);
  }

  @Override
  public final void detach() {
    super.detach();
    valueControl.removeListener(this);
  }

  /**
   * Compute the combined value.
   */
  @Override
  public final Integer fromSource( final Integer value ) {
    int flowRange = source.getValue();
    int valueRange = valueControl.getValue();
    int result = 0;
    switch ( flowRange ) {
      case 0 :
        break;
      case 1 :
        result = 1;
        break;
      case 2 :
        // Range 2 maps the raw control value onto 20 and up: a raw 63012864 gives 20, and 63012865
        // gives 21.
        result = valueRange - 63012864 + 20;
        break;
      case 3 :
        // Range 3 maps onto 100 and up: a raw 69206016 gives 100.
        result = valueRange - 69206016 + 100;
        break;
    }
    // Any other range value yields 0, the same as range 0.
    return result;
  }

  /**
   * Apply the combined value.
   */
  @Override
  public final void setValue( Integer controlableValue, Object sender ) {
    // Values 2 to 19 and negative values match no branch and change nothing.
    if(controlableValue == 0) {
      source.setValue(0, sender);
    } else if(controlableValue == 1) {
      source.setValue(1, sender);
    } else if(controlableValue >= 20 && controlableValue < 100) {
      source.setValue(2, sender);
      int result = controlableValue-20;
      // Inverse of fromSource: 25 writes range 2 and a raw 63012869.
      valueControl.setValue(result + 63012864, sender);
    } else if(controlableValue >= 100) {
      source.setValue(3, sender);
      int result = controlableValue-100;
      valueControl.setValue(result + 69206016, sender);
    }
  }

}
