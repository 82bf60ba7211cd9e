package lorviDex.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class BusRouteConfigTest {

    /** PadGrid packs the send ranges of ChannelParamGroup.toRoutes into rows of pads. */
    @Test
    void packTakesSendRangesAsSpans() {
        BusRouteConfig mix = new BusRouteConfig("Mix", "Mix", 4);
        BusRouteConfig.Range first = new BusRouteConfig.Range(mix);
        first.offset = 0;
        first.start = 0;
        first.count = 3;
        BusRouteConfig.Range second = new BusRouteConfig.Range(mix);
        second.offset = 5;
        second.start = 3;
        second.count = 2;

        // Rows of 4: the first range fills 3 pads, and the second range's 2 do not fit the 1 left,
        // so it opens a second block.
        List<BusRouteConfig.Block> blocks = BusRouteConfig.pack(List.of(first, second), 4);

        assertEquals(2, blocks.size());
        assertEquals(3, blocks.get(0).count());
        BusRouteConfig.Span span = blocks.get(1).spans.get(0);
        assertSame(mix, span.bus);
        // The span's first takes the range's offset (5) and its offset takes the range's start
        // (3).
        assertEquals(5, span.first);
        assertEquals(2, span.count);
        assertEquals(3, span.offset);
    }

    /** As avantis2.HardwareContext and PaflDevice.applyMode call it on every mode change. */
    @Test
    void setSourceLeavesOneRouteBeforeTheSecondary() {
        BusRouteConfig aux = new BusRouteConfig("Aux", "Aux", 2);
        BusRouteConfig main = new BusRouteConfig("Main", "Main", 6);
        // Run twice, as on repeated mode changes: setSource has to leave one route to main instead
        // of adding one each time, while link adds a second.
        for (int mode = 0; mode < 2; mode++) {
            aux.setSource(main);
            assertEquals(1, aux.routes.stream().filter(r -> r.target == main).count());
            aux.link(main);
            assertEquals(2, aux.routes.stream().filter(r -> r.target == main).count());
        }
    }
}
