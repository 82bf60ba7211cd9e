/*
 * Builds the preamp settings for one headamp: a float gain property under a path derived from
 * channelID + 1, and a boolean phantom property beside it only when phantomControl is true, each
 * passed to dispatcher.onRemoved. The same flag picks the gain choices, context.inputGain when
 * true and the context's l parameter otherwise. Gain starts at 0 and phantom at false.
 */
package lorviDex.xairsource;

import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.mixer18.BaseMixer;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

public final class HeadampControl extends PreampSettings {
    public HeadampControl(BaseMixer mixer, Dispatcher dispatcher, int channelID, boolean phantomControl) {
        final ProcessingContext context = mixer.controls;

        final String resource = "/headamp/" + Formatter2.padTwo(channelID + 1);
        final Choices choices = phantomControl ? context.inputGain : context.getParam("l");

        Property<Float> gainControl = (Property<Float>) mixer.metering.createFloatWith(resource + "/gain", 0f, choices);
        this.setGain(gainControl);
        dispatcher.onRemoved(gainControl);

        if (phantomControl) {
            Property<Boolean> phantom = (Property<Boolean>) mixer.metering.createBoolean(resource + "/phantom", false);
            this.setPhantom(phantom);
            dispatcher.onRemoved(phantom);
        }
    }
}
