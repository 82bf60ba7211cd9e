/*
 * Delay control whose stored linear value is a distance and whose normalized conversions work in
 * milliseconds. The conversion uses a sound speed derived from a separate temperature property.
 */
package lorviDex.dynamics5;

import lorviDex.param.LinearParam;

public final class DelayTimeParam extends LinearParam {
    private final lorviDex.observe.Property<Float> temperature;

    public DelayTimeParam(lorviDex.observe.Property<Float> source) {
        // Stored range 0 to 115.8. At 20 degrees the sound speed is 331 + 12 = 343, so the top end
        // reads 115.8 / 343 * 1000, about 337.6 ms.
        super(0.0f, 115.8f, 0.2f, " ms", 1, "Time", 0.0f);
        this.temperature = source;
    }

    @Override
    public final float toDisplayValue(float normalized) {
        // The display conversions use the parent's plain linear mapping, skipping the temperature
        // conversion in the overrides below.
        return super.fromNormalized(normalized);
    }

    @Override
    public final float fromDisplayValue(float display) {
        return super.toNormalized(display);
    }

    // The stored value is a distance: the delay in ms times the speed of sound at the current temperature
    @Override
    public final float toNormalized(float displayMs) {
        // Worked: at 20 degrees the speed is 343, so 10 ms becomes 0.01 * 343 = 3.43 in stored
        // units before the parent normalizes it.
        float metersPerSecond = 331.0f + 0.6f * getTemperature();
        float seconds = displayMs / 1000.0f;
        return super.toNormalized(metersPerSecond * seconds);
    }

    @Override
    public final float fromNormalized(float normalized) {
        float sound = 331.0f + 0.6f * this.getTemperature();
        // This is the inverse of toNormalized: the stored distance is divided by the same speed
        // and scaled back to milliseconds.
        float converted = super.fromNormalized(normalized) / sound;
        return converted * 1000.0f;
    }

    private float getTemperature() {
        lorviDex.choice.Choices param;
        // The raw property value is passed through its own value type, first fromDisplayValue and
        // then toValue, to get the number used in the speed formula.
        float raw = (param = this.temperature.getValueType())
                .fromDisplayValue(this.temperature.getValue().floatValue());
        return param.toValue(raw);
    }
}
