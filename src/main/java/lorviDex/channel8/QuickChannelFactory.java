/*
 * Builds a QuickChannelState. It fills in the node info (key, title, four columns, collapsed),
 * links the state to the settings' node, and creates an int mode property and ten float
 * parameters. Each of these is registered with automation, and bind is called last.
 */
package lorviDex.channel8;

import lorviDex.strip.ComponentFactory;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;

public final class QuickChannelFactory extends ComponentFactory<QuickChannelState, lorviDex.phones.PhoneSettings> {

    public QuickChannelFactory(final lorviDex.phones.PhoneSettings mg) {
        super(mg);
    }

    @Override
    public final QuickChannelState create() {
        final QuickChannelState dm = new QuickChannelState();
        final NodeInfo info = dm.getProperty();
        info.key = "qc";
        info.title = "QuickChannel";
        info.columns = 4;
        info.setExpanded(false).commit();
        dm.channel = factory.node;
        dm.mode = this.paramFactory.createInt(factory.port.gainLabel(), 0);
        automation.register(dm.mode);
        // Ten parameters, each with range 0 to 255 in steps of 1, addressed by the loop index as
        // the third format element. The state's sliders read indices 0 to 2, and its weight slider
        // reads index 0.
        for (int i = 0; i < 10; i++) {
            final Property<Float> ml = this.paramFactory.createFloat(factory.port
                    .formatTriple(13324, factory.port.baseIndex(),
                            i),
                    new lorviDex.params.RangeParam(0.0f, 255.0f, 1.0f));
            automation.register(ml);
            dm.params.add(ml);
        }
        // bind has to run after mode and params are set, because it adds a listener to mode and
        // its rebuild reads params by index.
        dm.bind();
        return dm;
    }
}
