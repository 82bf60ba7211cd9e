/*
 * Output bank whose tap labels list nine points. The 0-8 order matches the tap values that
 * OutputChannel.itemParsed stores, so "Post EQ" is 4.
 */
package lorviDex.outputs;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;

public final class LoopbackOutputBank extends OutputBank {
    public LoopbackOutputBank(AbstractMixerApp app, Dispatcher dsp, int changeType) {
        super(app, dsp, changeType);
    }

    @Override
    public final String[] getPrePostLabels() {
        return new String[]{"IN/LC", "IN/LC +M", "Pre EQ", "Pre EQ +M", "Post EQ", "Post EQ +M", "Pre Fader", "Pre Fader +M", "Post Fader"};
    }
}
