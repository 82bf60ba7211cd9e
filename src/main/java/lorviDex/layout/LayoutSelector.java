/*
 * Chooses the curve layout for an effect node by its runtime type: Eq31Section nodes get a
 * ChannelLayout, Peq8Section, SectionA and SectionB nodes get a ControlLayout, and every other
 * node, null included, gets a DefaultLayout.
 */
package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.channel4.ChannelLayout;
import lorviDex.channel4.ControlLayout;
import lorviDex.effect.EffectNode;
import lorviDex.eq3.Eq31Section;
import lorviDex.eq3.Peq8Section;
import lorviDex.layout.Layout;
import lorviDex.routing3.LayoutFactory;
import lorviDex.sections.SectionA;
import lorviDex.sections.SectionB;

final class LayoutSelector implements LayoutFactory {

    @Override
    public final Layout createLayout(EffectNode<?> node, Context context) {
        Layout layout;
        if (node instanceof Eq31Section) {
            layout = new ChannelLayout(context);
        } else if (node instanceof Peq8Section || node instanceof SectionA || node instanceof SectionB) {
            layout = new ControlLayout(context);
        } else {
            layout = new DefaultLayout(context);
        }
        return layout;
    }

}
