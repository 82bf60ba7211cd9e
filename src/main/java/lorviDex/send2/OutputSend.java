/*
 * A send for a channel's output, named by getOutputName; the two-property form has index -1, so it
 * feeds no channel.
 */
package lorviDex.send2;

import lorviDex.observe.Property;

public abstract class OutputSend extends SendParam {
    public OutputSend(final int index) {
        super(index);
    }

    public OutputSend(final Property<Boolean> onProperty, final Property<Float> levelProperty) {
        super(onProperty, levelProperty, -1);
    }

    public abstract String getOutputName();
}
