/*
 * Lays out gate controls for route.count channels in sections of up to eight. Each GateSection
 * holds sustain, gate and dynamics parts that are bound to the console and wrapped in a strip.
 * After the loop, the last section's sustain part builds two tick-label widgets, stored in
 * outputs[0] and outputs[1]. buildLayout docks them on the left and right of the strip row. weight
 * exposes the raw channel count.
 */
package lorviDex.mixer28;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.gauge.TickLabels;
import lorviDex.label2.TextLabel;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class GateBank extends BaseWidget {
    private final List<Widget> gates = new ArrayList<>();
    private final TickLabels[] outputs = new TickLabels[2];
    public final int weight;

    public GateBank(Context areas, BusRouteConfig route, ConsoleBase<?> console) {
        super(areas);

        // Ceiling division: a count of 12 gives 2 sections, covering channels 0-7 and 8-11.
        int sections = (route.count + 7) / 8;
        int remaining = route.count;
        weight = route.count;

        GateSection section = null;
        for (int s = 0; s < sections; s++) {
            int start = s << 3;
            int count = Math.min(8, remaining);
            GateSection g = new GateSection(areas, route, start, count, console);
            section = g;
            // All three parts are bound before the section is wrapped in a strip.
            g.sustainPart.bind(console);
            g.gatePart.bind(console);
            g.dynamicsPart.bind(console);
            GateSlots.Strip strip = new GateSlots.Strip(areas, route, start, count, section);
            gates.add(strip);
            addChild(strip);
            remaining -= count;
        }
        // With a count of zero the loop never runs, so no section exists. The outputs stay null
        // and the constructor returns without adding any children.
        if (section == null) {
            return;
        }
        // Both side labels come from the last section's sustainPart, with build called once per
        // side.
        for (int f = 0; f < outputs.length; f++) {
            outputs[f] = section.sustainPart.build(areas);
            addChild(outputs[f]);
        }
    }

    // Layout - tick labels on both sides of the gate strips
    @Override
    public LayoutItem buildLayout() {
        DockLayout outer = new DockLayout(0f);

        // children is empty only after the early return for a zero count. In that case the null
        // outputs are not docked.
        if (!children.isEmpty()) {
            outer.setLeftChild(outputs[0]);
            outer.setRightChild(outputs[1]);
        }

        LinearLayout flow = new RowLayout(2, Metrics.gap);
        flow.crossSizeMode = 1;
        for (Widget child : gates)
            flow.addChild(child);

        outer.centerChild = flow.build();
        return outer.build();
    }


    /**
     * One section of up to eight channels: the sustain part on top, then gate and dynamics rows,
     * each with a text label docked above it.
     */
    static final class GateSection extends BaseWidget {
        final GateSlots.Sustain sustainPart;
        private final TextLabel gateLabel = new TextLabel(context, "Gate");
        final GateSlots.Gate gatePart;
        private final TextLabel dynamicsLabel = new TextLabel(context, "Dyn");
        final GateSlots.Dynamics dynamicsPart;


        public GateSection(Context ctx, BusRouteConfig config, int offset, int length, ConsoleBase<?> console) {
            super(ctx);
            sustainPart = new GateSlots.Sustain(ctx, config, offset, length, console);
            gatePart = new GateSlots.Gate(ctx, config, offset, length, console);
            dynamicsPart = new GateSlots.Dynamics(ctx, config, offset, length, console);
            addChild(sustainPart);
            addChild(gatePart);
            addChild(dynamicsPart);
            addChild(gateLabel);
            addChild(dynamicsLabel);
        }

        @Override
        public LayoutItem buildLayout() {
            // The sustain part has weight 1 and each labelled row 0.5, so the sustain part gets
            // half the space and each row a quarter.
            WeightedLayout weighted = new WeightedLayout(2);
            weighted.add(sustainPart, 1f);
            DockLayout gateRow = new DockLayout(Metrics.gap);
            gateRow.setTopChild(gateLabel);
            gateRow.centerChild = gatePart;
            weighted.addChild(gateRow.build(), 0.5f);
            DockLayout dynRow = new DockLayout(Metrics.gap);
            dynRow.setTopChild(dynamicsLabel);
            dynRow.centerChild = dynamicsPart;
            weighted.addChild(dynRow.build(), 0.5f);
            // The weighted layout is built first and then matched to the size from the sustain
            // part's layout info.
            weighted.build();
            weighted.matchSize(sustainPart.getLayoutInfo().size);
            return weighted;
        }
    }
}
