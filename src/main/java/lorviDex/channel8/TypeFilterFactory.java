package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.context.ChannelContext;
import lorviDex.display.ConverterSource;
import lorviDex.filter.EqSection;
import lorviDex.items.ItemFactory;
import lorviDex.filter.ParametricEq;
import lorviDex.proc.ProcessorFactory;

public final class TypeFilterFactory extends ProcessorFactory<ParametricEq, ChannelContext> {

    /**
     * Band 0 offers these low-shelf types. The other options below are for the last band.
     */
    private static final ConverterSource lowShelfTypes = () -> new ChoiceConverter("Type", new Choice[]{
            ItemFactory.create(0, 0),
            ItemFactory.create(4, 6),
            ItemFactory.create(7, 11)});

    private static final ConverterSource highShelfTypes = () -> new ChoiceConverter("Type", new Choice[]{
            ItemFactory.create(0, 0),
            ItemFactory.create(5, 7),
            ItemFactory.create(11, 10)});


    public TypeFilterFactory(ChannelContext factory) {
        super(factory);
    }

    /**
     * Picks one of three address layouts: extended, interleaved, or the default.
     */
    public final ParametricEq create() {
        final ParametricEq input = new ParametricEq(factory);

        final var bypassIdx = (factory.resolver.isWideMode())
                ? factory.resolver.formatTriple(10262, factory.resolver.baseIndex(), 0) : (
                factory.resolver.isSpecialMode() ?
                    factory.resolver.formatTriple(8216, factory.resolver.baseIndex(), 0):
                    factory.resolver.formatTriple(3856, factory.resolver.baseIndex(), 0));
        final var bypass = createBoolControl(bypassIdx, false);
        input.setBypass(bypass);

        // Four bands by default. Feature 17 reduces this to two, which then act as the first and
        // last bands.
        int SECT_NUM = 4;

        if (factory.hasSlot(17))
            SECT_NUM = 2;

        final var bands = new EqSection[SECT_NUM];

        for (int i = 0; i < bands.length; i++) {
            final var band = new EqSection(i, input);

            final var freqIdx = factory.resolver.isWideMode() ?
                    factory.resolver.formatTriple(10253, factory.resolver.baseIndex(), i) : (
                    factory.resolver.isSpecialMode() ?
                        factory.resolver.formatTriple(8213, factory.resolver.baseIndex(), i * 3):
                        factory.resolver.formatTriple(3853, factory.resolver.baseIndex(), i));
            final var freq = this.paramFactory.createFloat(freqIdx, channelInput.frequencyScale);
            band.setFrequency(freq);
            automation.register(band.getFrequency());

            final var gainIdx = factory.resolver.isWideMode() ?
                    factory.resolver.formatTriple(10252, factory.resolver.baseIndex(), i) : (
                    factory.resolver.isSpecialMode() ?
                            factory.resolver.formatTriple(8212, factory.resolver.baseIndex(), i * 3):
                            factory.resolver.formatTriple(3852, factory.resolver.baseIndex(), i));
            final var gain = this.paramFactory.createFloat(gainIdx, channelInput.gain);
            band.setGain(gain);
            automation.register(band.getGain());

            final var qIdx = factory.resolver.isWideMode() ?
                    factory.resolver.formatTriple(10254, factory.resolver.baseIndex(), i) : (
                    factory.resolver.isSpecialMode() ?
                            factory.resolver.formatTriple(8214, factory.resolver.baseIndex(), i * 3):
                            factory.resolver.formatTriple(3854, factory.resolver.baseIndex(), i));
            final var q = this.paramFactory.createFloat(qIdx, channelInput.eqQ);
            band.setQ(q);
            automation.register(band.getQ());

            //add type param for 1st and last band
            if (i == 0) {
                final var filtType = this.paramFactory.intParam(factory.resolver.filterType(i), 0, lowShelfTypes);
                band.setType(filtType);
                automation.register(band.getType());
            }
            if (i == bands.length - 1) {
                final var filtType = this.paramFactory.intParam(factory.resolver.filterType(i), 0, highShelfTypes);
                band.setType(filtType);
                automation.register(band.getType());
            }

            bands[i] = band;
        }

        input.setSections(bands);
        // Called after setSections so the refresh sees the complete band set.
        input.refresh(null);
        return input;
    }
}
