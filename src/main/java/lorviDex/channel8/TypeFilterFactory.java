/*
 * Builds the parametric EQ branch: a bypass switch and a set of sections, each with frequency,
 * gain and Q parameters registered with automation, and a filter type on the first and last
 * section. Addresses depend on the port's mode: wide, special or default, each with its own base
 * numbers. Special mode spaces sections three apart in sub-index, while the other modes use the
 * section number itself.
 */
package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.phones.PhoneSettings;
import lorviDex.display.ConverterSource;
import lorviDex.section.SectionLib;
import lorviDex.items.ItemFactory;
import lorviDex.band.InputView;
import lorviDex.proc.ProcessorFactory;

public final class TypeFilterFactory extends ProcessorFactory<InputView, PhoneSettings> {

    /**
     * These are the type choices for the first section. The lambda builds a new converter on each
     * request, and the last section uses highShelfTypes in the same way.
     */
    private static final ConverterSource lowShelfTypes = () -> new ChoiceConverter("Type", new Choice[]{
            ItemFactory.create(0, 0),
            ItemFactory.create(4, 6),
            ItemFactory.create(7, 11)});

    private static final ConverterSource highShelfTypes = () -> new ChoiceConverter("Type", new Choice[]{
            ItemFactory.create(0, 0),
            ItemFactory.create(5, 7),
            ItemFactory.create(11, 10)});


    public TypeFilterFactory(PhoneSettings factory) {
        super(factory);
    }

    public final InputView create() {
        final InputView input = new InputView(factory);

        // Wide mode is checked first, so when both wide and special mode hold, the wide address is
        // used.
        final var bypassIdx = (factory.port.isWideMode())
                ? factory.port.formatTriple(10262, factory.port.baseIndex(), 0) : (
                factory.port.isSpecialMode() ?
                    factory.port.formatTriple(8216, factory.port.baseIndex(), 0):
                    factory.port.formatTriple(3856, factory.port.baseIndex(), 0));
        final var bypass = createBoolControl(bypassIdx, false);
        input.setBypass(bypass);

        // There are four sections by default and two when slot 17 is present. This count sizes the
        // array and decides which section gets the high-shelf types.
        int SECT_NUM = 4;

        if (factory.hasSlot(17))
            SECT_NUM = 2;

        final var bands = new SectionLib[SECT_NUM];

        for (int i = 0; i < bands.length; i++) {
            final var band = new SectionLib(i, input);

            // Example for section 2: wide mode gives formatTriple(10253, base, 2), special mode
            // gives formatTriple(8213, base, 6), and the default gives formatTriple(3853, base,
            // 2).
            final var freqIdx = factory.port.isWideMode() ?
                    factory.port.formatTriple(10253, factory.port.baseIndex(), i) : (
                    factory.port.isSpecialMode() ?
                        factory.port.formatTriple(8213, factory.port.baseIndex(), i * 3):
                        factory.port.formatTriple(3853, factory.port.baseIndex(), i));
            final var freq = this.paramFactory.createFloat(freqIdx, channelInput.frequencyScale);
            band.setFrequency(freq);
            automation.register(band.getFrequency());

            final var gainIdx = factory.port.isWideMode() ?
                    factory.port.formatTriple(10252, factory.port.baseIndex(), i) : (
                    factory.port.isSpecialMode() ?
                            factory.port.formatTriple(8212, factory.port.baseIndex(), i * 3):
                            factory.port.formatTriple(3852, factory.port.baseIndex(), i));
            final var gain = this.paramFactory.createFloat(gainIdx, channelInput.gainRange);
            band.setGain(gain);
            automation.register(band.getGain());

            final var qIdx = factory.port.isWideMode() ?
                    factory.port.formatTriple(10254, factory.port.baseIndex(), i) : (
                    factory.port.isSpecialMode() ?
                            factory.port.formatTriple(8214, factory.port.baseIndex(), i * 3):
                            factory.port.formatTriple(3854, factory.port.baseIndex(), i));
            final var q = this.paramFactory.createFloat(qIdx, channelInput.eqQ);
            band.setQ(q);
            automation.register(band.getQ());

            //add type param for 1st and last band
            if (i == 0) {
                // The type starts at 0. Its address comes from filterType with the section number
                // alone, whatever the port's mode.
                final var filtType = this.paramFactory.intParam(factory.port.filterType(i), 0, lowShelfTypes);
                band.setType(filtType);
                automation.register(band.getType());
            }
            // With a single section both checks would pass and the high-shelf type would replace
            // the low one. The count here is 4 or 2, so the first and last sections are always
            // different.
            if (i == bands.length - 1) {
                final var filtType = this.paramFactory.intParam(factory.port.filterType(i), 0, highShelfTypes);
                band.setType(filtType);
                automation.register(band.getType());
            }

            bands[i] = band;
        }

        input.setBands(bands);
        // Called after setBands so the refresh sees the complete band set.
        input.setSelection(null);
        return input;
    }
}
