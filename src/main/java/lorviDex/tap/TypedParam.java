/*
 * Extends a channel band with a type selector stored at the layout's type key. Its options come
 * from the context by the given name, and it defaults to 0.
 */
package lorviDex.tap;

import lorviDex.descriptor.EqDescriptor;
import lorviDex.params7.IntParameter;
import lorviDex.gq.ChannelProcessor;

public final class TypedParam extends ChannelParam {
  TypedParam(ChannelProcessor model, int index,
      EqDescriptor layout, ParamSet ps, String name) {
    super(model, index, layout, ps);

    final IntParameter p = new IntParameter(model.events,
        layout.basePath()
            + "/"
            + layout.typeKey(index),
        Integer.valueOf(0), model.context
            .options(name));
    super.setType(p);
    model.events.register(p);
  }

}
