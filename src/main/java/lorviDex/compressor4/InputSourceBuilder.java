/*
 * Builds a channel's input routing as an InputSourceSettings. The name and color parameters are
 * always created and registered with automation. When the factory has slot 15, it also adds four
 * per-source selectors and a "Source" selector that chooses among them. Each per-source selector
 * is a ParameterBinding whose range comes from ValueRangeSource with index 0 to 3, for analog,
 * AVB, USB and SD. Two hidden digital gain entries are added in that case as well. Without slot 15
 * no source is set, so the result's buildRoutes returns an empty array.
 */
package lorviDex.compressor4;

import lorviDex.bindings.ParameterBinding;
import lorviDex.blocks.BlockFactory;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.data.DelegatingAdapter;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.routing.ValueRange;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;

public final class InputSourceBuilder extends TypedFactoryChannel<InputRouting, BusRoutingProcessor> {
    private final String label;

    public InputSourceBuilder(BusRoutingProcessor processor, String label) {
        super(processor);
        this.label = label;
    }

    public final InputRouting build() {
        InputSourceSettings inputSpec = new InputSourceSettings();
        var nameParam = paramFactory.createString(factory.paramNames.getNamePath(), "",
                new BlockFactory(16));
        this.automation.register(nameParam);
        // The name shown in the settings is the name parameter combined with the label given to
        // this builder's constructor.
        inputSpec.setPropertyValue(new DelegatingAdapter<String>(nameParam, label));

        Property colorParam =
                paramFactory.createIntFrom(factory.paramNames.getChannelBase() + "/color", 0, channelInput::colorParam);
        inputSpec.setColor(colorParam);
        automation.register(colorParam);

        // Every source-related entry is created only inside this branch. That includes the fields
        // netSel, usbSel and sdSel, which buildRoutes later reads.
        if (factory.hasSlot(15)) {
            // The analog selector uses range index 0, matching "Analog In" = 0 in the Source
            // choices below. It becomes the routing's main source, with null as the second
            // argument.
            var source = new ParameterBinding(
                    paramFactory.createFloatWith(
                            factory.paramNames.getChannelBase() + "/adc_src",
                            0.0f, (Choices) null),
                    new ValueRange.ValueRangeSource(channel, factory.node, 0));
            this.automation.register(source);
            inputSpec.setSource((Property) source, (Property) null);

            // The AVB, USB and SD selectors follow the same pattern with range indexes 1, 2 and 3.
            // Each is stored in its field for buildRoutes and also added as a typed property with
            // priority 14.
            var sourceNet = new ParameterBinding(
                    paramFactory.createFloatWith(
                            factory.paramNames.getChannelBase() + "/avb_src",
                            0.0f, (Choices) null),
                    new ValueRange.ValueRangeSource(channel, factory.node, 1));
            this.automation.register(sourceNet);
            inputSpec.netSel = sourceNet;
            inputSpec.addTypedProperty(InputSourceSettings.netSrcKey, sourceNet)
                    .options().layout().descriptor().priority = 14;

            var sourceUsb = new ParameterBinding(
                    paramFactory.createFloatWith(
                            factory.paramNames.getChannelBase() + "/usb_src",
                            0.0f, (Choices) null),
                    new ValueRange.ValueRangeSource(channel, factory.node, 2));
            this.automation.register(sourceUsb);
            inputSpec.usbSel = sourceUsb;
            inputSpec.addTypedProperty(InputSourceSettings.usbSrcKey, sourceUsb)
                    .options().layout().descriptor().priority = 14;

            var sourceSd = new ParameterBinding(
                    paramFactory.createFloatWith(
                            factory.paramNames.getChannelBase() + "/sd_src",
                            0.0f, (Choices) null),
                    new ValueRange.ValueRangeSource(channel, factory.node, 3));
            this.automation.register(sourceSd);
            inputSpec.sdSel = sourceSd;
            inputSpec.addTypedProperty(InputSourceSettings.sdSrcKey, sourceSd)
                    .options().layout().descriptor().priority = 14;

            Property active =
                    paramFactory.createFloatWith(
                            factory.paramNames.getChannelBase() + "/inputsrc",
                            0.0f, (Choices) null);
            // The Source selector's items are numbered 0 to 3 in the same order as the
            // ValueRangeSource indexes above. It is registered with automation like the four
            // per-source selectors.
            ParameterBinding select = new ParameterBinding(active,
                    new AssistOption("Source", new ChoiceItem[] {new ChoiceItem("Analog In", 0, 0),
                            new ChoiceItem("AVB In", 1, 1), new ChoiceItem("USB IN", 2, 2),
                            new ChoiceItem("SD IN", 3, 3)}));
            this.automation.register(select);
            inputSpec.setSourceSelect(select);

            // Both digital gain entries are added hidden. The gain takes its descriptor from
            // channelInput.digitalGain, and the active flag defaults to false.
            var digiGainActive =
                    createBoolControl(factory.paramNames.getChannelBase() + "/diggainactive", false);
            inputSpec
                    .addTypedProperty(InputSourceSettings.hasTrimKey, digiGainActive)
                    .options().setVisible(false);

            var digiGain =
                    createFloatControl(factory.paramNames.getChannelBase() + "/digitalgain",
                            channelInput.digitalGain);

            inputSpec
                    .addTypedProperty(InputSourceSettings.digiGainKey, digiGain)
                    .options().setVisible(false);
        }
        return inputSpec;
    }
}
