/*
 * Mode selector for a channel's dynamics section. It stores the mode property it is given and
 * offers a converter with one entry, "Comp". When a watched value changes, dataChanged passes the
 * controls field to the owning channel's setDynamics, using whatever that field holds at that
 * moment.
 */
package lorviDex.dynamics9;

import lorviDex.channel5.Channel;
import lorviDex.channel6.DynamicsControls;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.control.Controllable;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.change.ChangeListener;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * This class implements the control which selects the dynamics mode.
 */
public final class CompModeControl extends ContainerNode implements DataListener<Integer>, Controllable, ChangeListener {

  // the names of the modes
  static final String[] modeNames = new String[]{ "Comp" };

  // mode property
  Property<Integer> modeControl;

  // the enclosing control section
  DynamicsControls controls;

  // owner channel reference
  private final Channel parent;

  /**
   * Create the controller.
   */
  public CompModeControl( final Channel parent ) {
    this.parent = parent;
  }

  @Override
  public final void setMode( final Property<Integer> control ) {
    modeControl = control;
    // The property is stored before the interface default runs, so getMode already returns it
    // during that call.
    Controllable.super.setMode(control);
  }

  @Override
  public final Property<Integer> getMode() {
    return modeControl;
  }

  @Override
  public final Choices getConverter() {
    // A new converter is built on every call, and "Comp" is its only entry.
    return new AssistOption("Mode", new ChoiceItem[] { new ChoiceItem("Comp", 0, 0) });
  }

  @Override
  public final void dataChanged( final Integer data, final Object sender ) {
    // The incoming value and sender are ignored, so any change re-applies the same controls to the
    // channel.
    parent.setDynamics(controls);
  }
}
