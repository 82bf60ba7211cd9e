/*
 * Presents two boolean gates as one integer choice: 0 when both are off, 1 for gateA alone and 2
 * for gateB. Setting the integer writes the gates, and a change to either gate from elsewhere
 * recomputes the integer. Its converter comes from the given selector.
 */
package lorviDex.channelgen;

import lorviDex.convert.ValueConverter;
import lorviDex.observe.Property;
import lorviDex.observe.DataListener;
import lorviDex.provider.ConverterProvider;
import lorviDex.sources.InputSource;
import lorviDex.data.DataAdapter;

public final class GateSwitch extends DataAdapter implements DataListener {
    private final Property<Boolean> gateA;
    private final Property<Boolean> gateB;
    private final ConverterProvider converterProvider;

    public GateSwitch(
            Property<Boolean> gateA,
            Property<Boolean> gateB,
            InputSource.Selector converter
    ) {
        // Starts at 0 whatever the gates hold, until a gate changes or a value is set.
        super(0);
        this.converterProvider = converter;
        this.gateA = gateA;
        this.gateB = gateB;
        gateA.addListener(this);
        gateB.addListener(this);
    }

    @Override
    public final ValueConverter getValueType() {
        return this.converterProvider.getConverter();
    }

    private void applyState(Integer value, Object sender) {
        // Writes that come from this object skip the gates, which keeps the gate listeners from
        // looping back. Any value other than 1 or 2 turns both gates off, and null throws on
        // unboxing.
        if (sender != this) {
            switch (value) {
                case 1:
                    this.gateA.setValue(true, this);
                    this.gateB.setValue(false, this);
                    break;
                case 2:
                    this.gateA.setValue(false, this);
                    this.gateB.setValue(true, this);
                    break;
                default:
                    this.gateB.setValue(false, this);
                    this.gateA.setValue(false, this);
                    break;
            }
        }

        super.setValue(value, sender);
    }

    @Override
    public final void setValue(Object value, Object sender) {
        this.applyState((Integer)value, sender);
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        if (source != this) {
            // gateB wins when both gates are on, so true and true gives 2.
            this.applyState(this.gateB.getValue() ? 2 : this.gateA.getValue() ? 1 : 0, this);
        }
    }
}
