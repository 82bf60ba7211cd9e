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

        List<BusRouteConfig.Block> blocks = BusRouteConfig.pack(List.of(first, second), 4);

        assertEquals(2, blocks.size());
        assertEquals(3, blocks.get(0).count());
        BusRouteConfig.Span span = blocks.get(1).spans.get(0);
        assertSame(mix, span.bus);
        assertEquals(5, span.first);
        assertEquals(2, span.count);
        assertEquals(3, span.offset);
    }
}
