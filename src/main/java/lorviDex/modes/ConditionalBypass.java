package lorviDex.modes;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * <p>A variant of the bypass binding which also takes the mode
 * control into account.  While the mode is 2, the underlying
 * value is reported.  In all other modes, true is always reported.
 */
public final class ConditionalBypass extends AbstractBinding<Boolean, Boolean> {

  // the mode control
  private final Property<Integer> modeControl;

  /**
   * Create the binding.
   */
  public ConditionalBypass( final Property<Boolean> bypass,
                            final Property<Integer> mode ) {
    // The bypass property is the bound source; the mode control is only observed and never
    // written.
    super(bypass);
    this.modeControl = mode;
  }

  @Override
  public final void attach() {
    // The mode listener is added after the base attach, so a mode change re-reports the combined
    // value.
    super.attach();
    modeControl.addListener(observer);
  }

  @Override
  public final void detach() {
    super.detach();
    modeControl.removeListener(observer);
  }

  /**
   * We are enabled in all modes but mode 2, where the bound value decides.
   */
  public final Boolean isEnabled() {
    // Short-circuit: outside mode 2 the bypass value is never read, so a null bypass only matters
    // in mode 2.
    return modeControl.getValue() != 2 || super.getValue();
  }

  @Override
  public final Boolean toSource( final Boolean value ) {
    return value;
  }

  /**
   * We are a boolean property, so the out conversion
   * is pass-through.
   */
  @Override
  public final Boolean fromSource( final Boolean property ) {
    return property;
  }

  @Override
  public final Boolean getValue() {
    // Reports the combined value rather than the raw bypass, so readers see true outside mode 2.
    return isEnabled();
  }

  /**
   * Inner observer class.
   */
  final class Observer implements DataListener<Integer> {

    /**
     * The mode has changed.
     */
    @Override
    public final void dataChanged( final Integer data,
                                   final Object sender ) {
      // Any mode change re-fires with the recomputed value, even when the result does not change.
      ConditionalBypass.this.dataChanged(isEnabled(), sender);
    }

  }

  /**
   * A single instance, so the same listener object is added in attach and removed in detach.
   */
  private final Observer observer = new Observer();

}
