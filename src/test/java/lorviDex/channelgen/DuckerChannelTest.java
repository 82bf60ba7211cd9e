package lorviDex.channelgen;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Constructor;

import lorviDex.channel6.SidechainSource;
import lorviDex.data.DataAdapter;
import lorviDex.filter4.FilterStage;
import lorviDex.observe.Property;
import lorviDex.section.RangeProvider;
import org.junit.jupiter.api.Test;

class DuckerChannelTest {

    /** The ducker's sidechain stage shows the source selection of the channel's own sidechain. */
    @Test
    void duckerSourceGivesTheSidechainsSourceSelection() throws Exception {
        Property<Integer> selection = DataAdapter.ofValue(3);
        FilterStage own = new FilterStage(null) {
            @Override
            public Property<Integer> getSource() {
                return selection;
            }
        };
        own.setActive(DataAdapter.ofValue(false));
        FilterStage base = new FilterStage(null);
        base.setActive(DataAdapter.ofValue(false));
        Constructor<DuckerChannel.DuckerSource> create = DuckerChannel.DuckerSource.class.getDeclaredConstructor(
                RangeProvider.class, SidechainSource.class, SidechainSource.class, Property.class);
        create.setAccessible(true);
        assertSame(selection, create.newInstance(null, own, base, DataAdapter.ofValue(false)).getSource());
    }
}
