package lorviDex.send2;

import lorviDex.observe.Property;

public abstract class OutputSend extends SendParam {
    public OutputSend(final int n) {
        super(n);
    }

    public OutputSend(final Property<Boolean> property, final Property<Float> property2) {
        super(property, property2, -1);
    }

    public abstract String getOutputName();
}
