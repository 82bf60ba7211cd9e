/*
 * Main output channel that adds a PortSettings node. The node is built on the same path and change
 * type as the inherited routing properties and bound under PortKeys.settings.
 */
package lorviDex.outputs;

import lorviDex.annotations.NodeField;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.keys.ports.PortKeys;
import lorviDex.portsettings.PortSettings;

public final class OutputPort extends OutputChannel {
    @NodeField
    public final PortSettings port;

    public OutputPort(String path, int idx, MixerAppBase app, Dispatcher dsp, int changeType) {
        super(path, idx, app, dsp, changeType);

        // Rebuilds the path the superclass computed, because the superclass does not keep it in a
        // field.
        final String s = path + Formatter2.padTwo(idx + 1);
        port = new PortSettings(s, app, dsp, changeType);
        bindTo(port, PortKeys.settings);
    }
}
