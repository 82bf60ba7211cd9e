/*
 * Builds a row of channel strips by splitting route.channelCount into sections of at most eight
 * channels. Each section gets a GateSlots.Sustain that is bound to the console, and only visible
 * ones are wrapped in a GateSlots.Strip and kept. The first and last visible Sustain are
 * remembered so that markFirst and markLast can later build tick labels from them. buildLayout
 * then docks whichever labels exist on the left and right of the strip row.
 */
package lorviDex.mixer28;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.gauge.TickLabels;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.routing.BusRoute;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class DynamicsBank extends BaseWidget {
    private final List<Widget> groups = new ArrayList<>();
    private final TickLabels[] outputs = new TickLabels[2];
    private GateSlots.Sustain firstGroup, lastGroup;

    public DynamicsBank(Context areas, BusRoute route, ConsoleBase<?> console) {
        super(areas);

        // Ceiling division into sections of eight: 20 channels gives (20 + 7) / 8 = 3 sections, of
        // 8, 8 and 4 channels.
        int sections = (route.channelCount + 7) / 8;
        int remaining = route.channelCount;

        for (int s = 0; s < sections; s++) {
            // Shifting left by three gives the section's first channel, s * 8.
            int start = s << 3;
            int count = Math.min(8, remaining);
            GateSlots.Sustain g = new GateSlots.Sustain(areas, route, start, count, console);
            g.bind(console);
            remaining -= count;
            // Visibility is read after bind, and remaining has already been reduced. A hidden
            // section therefore uses up its channels but gets no strip and never becomes
            // firstGroup or lastGroup.
            if (!g.isVisible()) continue;
            GateSlots.Strip strip = new GateSlots.Strip(areas, route, start, count, g);
            groups.add(strip);
            addChild(strip);
            if (firstGroup == null) firstGroup = g;
            lastGroup = g;
        }
    }

    /**
     * Needs at least one visible section, since firstGroup is only set for those. Each call builds
     * and adds another label widget.
     */
    public void markFirst() {
        outputs[0] = firstGroup.build(context);
        addChild(outputs[0]);
    }

    public void markLast() {
        outputs[1] = lastGroup.build(context);
        addChild(outputs[1]);
    }

    // Layout - optional tick labels on both sides of the strips
    @Override
    public LayoutItem buildLayout() {
        // A tick label side is docked only if markFirst or markLast has built it.
        DockLayout outer = new DockLayout(Metrics.unit * 5f);

        TickLabels leftOut = outputs[0];
        if (leftOut != null)
            outer.setLeftChild(leftOut);

        TickLabels rightOut = outputs[1];
        if (rightOut != null)
            outer.setRightChild(rightOut);

        LinearLayout flow = new RowLayout(2, Metrics.gap);
        flow.crossSizeMode = 1;
        for (Widget child : groups)
            flow.addChild(child);

        outer.centerChild = flow.build();
        return outer.build();
    }
}
