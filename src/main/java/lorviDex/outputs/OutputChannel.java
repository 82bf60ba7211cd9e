/*
 * One routed output channel with integer source and tap properties, both stored, defaulting to 0,
 * and registered with the observer under the given change type. It also has a boolean invert
 * property, but only when the outInv setting is on. When changeType is 1, it passes an ItemParser
 * built on its path, with itself as listener, to the observer's onRemoved. Parsed fields come back
 * through itemParsed and overwrite these properties.
 */
package lorviDex.outputs;

import lorviDex.datamodel.ContainerNode;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.channel6.Params;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;
import lorviDex.state2.ValueObserver;

public class OutputChannel extends ContainerNode implements ItemParseListener {
    public OutputChannel(String parent, int idx, ConsoleBase<?> app, ValueObserver cd, int changeType) {
        // idx is zero-based; for example, idx 0 passes 1 to padTwo, and the result is appended to
        // parent to form the channel's path.
        final String s = parent + Formatter2.padTwo(idx + 1);

        Property<Integer> p = app.metering.createInt(s + "/src", 0);
        addTypedProperty(Params.RoutingParams.source, p).setStored(true);
        cd.onChanged(p, changeType);

        p = app.metering.createInt(s + "/pos", 0);
        addTypedProperty(Params.RoutingParams.tap, p).setStored(true);
        cd.onChanged(p, changeType);

        // The setting defaults to false. The invert property is not marked stored and is always
        // registered with change type 1, whatever changeType is.
        if (app.getContext().getSettings().getAs("outInv", Boolean.FALSE, Boolean.class)) {
            Property<Boolean> b = app.metering.createBoolean(s + "/invert", false);
            addTypedProperty(Params.PhaseParams.inverted, b);
            cd.onChanged(b, 1);
        }

        if (changeType == 1) {
            cd.onRemoved(new ItemParser(s, this));
        }
    }

    @Override
    public void itemParsed(int i, String s) {
        switch (i) {
            case 1:
                // Integer.parseInt throws NumberFormatException if the source text is not a whole
                // number.
                getAdapter(Params.RoutingParams.source).setValue(Integer.parseInt(s), null);
                break;

            case 2:
                // Tap texts map to 0-8 in the same order as LoopbackOutputBank's labels; for
                // example, "EQ->" gives 4 ("Post EQ"). Text that matches none of them leaves the
                // tap unchanged.
                if (s.equals("IN/LC")) {
                    getAdapter(Params.RoutingParams.tap).setValue(0, null);
                } else if (s.equals("IN/LC+M")) {
                    getAdapter(Params.RoutingParams.tap).setValue(1, null);
                } else if (s.equals("<-EQ")) {
                    getAdapter(Params.RoutingParams.tap).setValue(2, null);
                } else if (s.equals("<-EQ+M")) {
                    getAdapter(Params.RoutingParams.tap).setValue(3, null);
                } else if (s.equals("EQ->")) {
                    getAdapter(Params.RoutingParams.tap).setValue(4, null);
                } else if (s.equals("EQ->+M")) {
                    getAdapter(Params.RoutingParams.tap).setValue(5, null);
                } else if (s.equals("PRE")) {
                    getAdapter(Params.RoutingParams.tap).setValue(6, null);
                } else if ((s.equals("PRE+M"))) {
                    getAdapter(Params.RoutingParams.tap).setValue(7, null);
                } else if ((s.equals("POST"))) {
                    getAdapter(Params.RoutingParams.tap).setValue(8, null);
                }
                break;

            case 3:
                // This is null when outInv was off at construction, and in that case invert fields
                // are dropped.
                final Property<Boolean> invert = getAdapter(Params.PhaseParams.inverted);
                if (invert != null) {
                    invert.setValue(ItemParser.parseBool(s), null);
                }
                break;
        }
    }
}
