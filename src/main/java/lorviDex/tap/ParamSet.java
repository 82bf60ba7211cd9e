/*
 * Builds the four-band equalizer input view: first an on switch from the layout, then bands where
 * the first and last carry a type selector.
 */
package lorviDex.tap;

import lorviDex.bindings.MuteParamControl;
import lorviDex.descriptor.EqDescriptor;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;

public final class ParamSet extends InputView {

  public ParamSet(ChannelProcessor c, EqDescriptor layout) {
    super(c);
    final Property mute = c.context.metering.createBoolean(layout
        .basePath()
        + "/"
        + layout
            .onKey(), false);
    c.events.register(mute);
    bindOnSwitch(new MuteParamControl(mute));
    SectionLib[] sa = new SectionLib[4];
    for (int i = 0; i < sa.length; i++) {
      SectionLib cp;
      // Band 0 uses the pB1Type options and band 3 uses pB4Type; bands 1 and 2 are plain
      // ChannelParams. The last-band test uses the array length, so it follows the array's size.
      if (i == 0) {
        cp = new TypedParam(c, i, layout, this,
            "pB1Type"); //$NON-NLS-1$
      } else if (i + 1 == sa.length) {
        cp = new TypedParam(c, i, layout, this,
            "pB4Type"); //$NON-NLS-1$
      } else {
        cp = new ChannelParam(c, i, layout, this);
      }
      sa[i] = cp;
    }
    setBands(sa);
  }

}
