package lorviDex.channel8;

import lorviDex.convert.Converter;
import lorviDex.datamodel.TypedKey;
import lorviDex.builder.NodeBuilder;
import lorviDex.filter.EqConverters;
import lorviDex.band.InputView;

/**
 * Parametric EQ whose extra settings are stored under recoveryKey and modeKey.
 */
public final class FbaEq extends InputView implements EqConverters {

    public static final TypedKey<Float> recoveryKey = TypedKey.ofFloat("recovery");
    public static final TypedKey<Integer> modeKey = TypedKey.ofInteger("mode");

    public FbaEq(NodeBuilder<?> context) {
        super(context);
    }

    @Override
    public final Converter getGainConverter() {
        // Both converters come from section 0. Call these only after setBands has been given at
        // least one band.
        return bands[0].getGain().converter();
    }

    @Override
    public final Converter getFrequencyConverter() {
        return bands[0].getFrequency().converter();
    }

}
