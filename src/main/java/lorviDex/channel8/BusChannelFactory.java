/*
 * Builds the component for a bus channel: a float input property stored as the slot's main entry
 * and registered with automation, a boolean toggle, and a single BasicSection filter. Each
 * control's address is formatted from a fixed code plus the port's base index.
 */
package lorviDex.channel8;

import lorviDex.channel6.DefaultSlot;
import lorviDex.strip.ComponentFactory;
import lorviDex.keys.SlotKey;
import lorviDex.observe.Property;
import lorviDex.section.BasicSection;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionLib;

public final class BusChannelFactory extends ComponentFactory<DefaultSlot, lorviDex.phones.PhoneSettings> {
    public BusChannelFactory(final lorviDex.phones.PhoneSettings factory) {
        super(factory);
    }

    @Override
    public final DefaultSlot create() {
        final DefaultSlot dm = new DefaultSlot();
        final Property<?> input = this.paramFactory.createFloat(factory.port
                        .formatPair(2575, factory.port.baseIndex()),
                        channelInput.source);
        dm.put(SlotKey.MAIN, input);
        automation.register(input);
        dm.setToggle(createBoolControl(factory.port
                .formatTriple(2576, factory.port.baseIndex(), 0), false));
        SectionLib section = new BasicSection();
        // The section goes into the slot's filter array before its controls are set, so the later
        // setLevel and setEnabled calls configure the same object the slot holds. It is the
        // array's only element.
        dm.setFilters(new SectionNode[] {section});
        section.setLevel(
                createFloatControl(factory.port
                .formatTriple(3085, factory.port.baseIndex(), 0), channelInput.level));
        section.setEnabled(
                createBoolControl(factory.port
                .formatTriple(3084, factory.port.baseIndex(), 0), true));
        return dm;
    }
}
