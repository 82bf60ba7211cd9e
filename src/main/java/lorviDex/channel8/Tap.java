/*
 * A bus tap that supplies its own two tap-position choices. TapBuilder uses it as the converter
 * source for the route parameter, and a new converter is built on each call.
 */
package lorviDex.channel8;

import lorviDex.choice.ChoiceConverter;
import lorviDex.choice.Choices;
import lorviDex.display.ConverterSource;
import lorviDex.tap.BusTap;
import lorviDex.send2.SendPosition;

public final class Tap extends BusTap implements ConverterSource {

    public Tap(int idx) {
        super(idx);
    }

    @Override
    public final Choices getConverter() {
        return new ChoiceConverter("Tap", new SendPosition[]{
                SendPosition.of(4, 1),
                SendPosition.of(5, 0)});
    }
}
