/*
 * Parameter factory whose integer view is derived from its float parameter: intParam wraps the
 * float property, created without choices, in a binding that maps it through the given choices.
 */
package lorviDex.effects8;

import lorviDex.bindings.ParamFactory;
import lorviDex.bindings.ParameterBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public final class SliderParameter extends ParamFactory {

  public SliderParameter(Dispatcher p, String id, Float defValue) {
    super(p, id, defValue);
  }

  @Override
  public final Property<Integer> intParam(final Choices map) {
    return new ParameterBinding<Float, Integer>(floatParam((Choices) null), map);
  }

}
