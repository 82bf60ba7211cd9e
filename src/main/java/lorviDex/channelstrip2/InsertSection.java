/*
 * Builds a pre or post insert slot, chosen by setting postInsert before create(). The slot gets a
 * return choice among NONE and FX1 to FX16 and an on switch, keyed under base path + ".preins" or
 * ".postins". The slot's InsertPage passes each visited InsertRouting to its return route.
 */
package lorviDex.channelstrip2;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.automix2.InsertDevice.InsertRouting;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.strip.ComponentFactory;
import lorviDex.channel6.InsertSlot;
import lorviDex.binding7.Bounds;

/**
 * Creates an InsertSlot.
 */
public final class InsertSection extends ComponentFactory<InsertSlot, SendEffectStrip> {

    public boolean postInsert;

    public InsertSection(SendEffectStrip factory) {
        super(factory);
    }

    /**
     * Seventeen names; position i matches the item of value i in buildConverter, so "FX3" pairs
     * with "FX 3".
     */
    private static final String[] insertNames = new String[]{"NONE",
        "FX1", "FX2", "FX3", "FX4", "FX5", "FX6", "FX7", "FX8",
        "FX9", "FX10", "FX11", "FX12", "FX13", "FX14", "FX15", "FX16"
    };

    @Override
    public final InsertSlot create() {
        final String pfx = factory.idGen.getBasePath();
        final String insertPrefix;
        final InsertSlot slot;
        // Both branches build the same InsertPage; only the label and the key prefix differ.
        if (postInsert) {
            slot = new InsertPage(channel);
            slot.getProperty().label = "Post insert";
            insertPrefix = pfx + ".postins";
        } else {
            slot = new InsertPage(channel);
            slot.getProperty().label = "Pre insert";
            insertPrefix = pfx + ".preins";
        }

        final Property<String> ins = paramFactory.createString(insertPrefix + ".ins", "NONE");
        automation.register(ins);
        slot.setReturnRoute(new Bounds(new ChoiceProperty(ins, insertNames, InsertSection::buildConverter), null, ""));

        slot.setInsertEnabled(createBoolControl(insertPrefix + ".on", false));

        return slot;
    }

    static final class InsertPage extends InsertSlot {
        public InsertPage(ConsoleBase<?> channel) {
            super(channel);
        }

        @Override public final void visit(InsertRouting routing) {
            // Passes the visited routing, with index 0, to the start of the return route set in
            // create().
            returnRoute.getStart().setValue(0, routing);
        }
    }

    static Choices buildConverter() {
        // Item 0 is "None"; the loop runs i from 1 to 16 inclusive, filling the remaining 16 slots
        // exactly.
        final ChoiceItem[] items = new ChoiceItem[17];
        items[0] = new ChoiceItem("None", 0, 0);
        for (int i = 1; i <= 16; i++) {
            items[i] = new ChoiceItem("FX " + i, i, i);
        }
        return new AssistOption("Insert", items);
    }
}
