package lorviDex.source3;

import lorviDex.routing.BusRouteConfig;
import lorviDex.change.ChangeListener;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.device.MixerConsole;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.analyzer.RtaHandle;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.reader.DeviceText;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converter module for source signals. Presents the channels of the console's source buses as options to select
 * from.
 */
public final class SourceModule extends RtaHandle implements ChangeListener {

    private final Property<Integer> intPool;

    private final ConsoleBase<?> context;

    private final BusRouteConfig[] channels;

    /**
     * Constructs a new source module for the given {@code owner}. The selected source is stored in an integer
     * parameter and written, shifted by 8 bits and with the lowest bit set, to the console's value store.
     *
     * @param owner the console providing the source channels
     * @param name the text source for the parameter keys
     */
    public SourceModule(final MixerConsole owner, final DeviceText name) {
        context = owner;
        channels = new BusRouteConfig[]{ owner.layout.inputs, owner.layout.stereoInputs, owner.layout.auxes,
            owner.layout.matrices };

        // One meter entry per slot, all starting at -100 so the meters show silence until values
        // arrive.
        final float[] maps = new float[62];
        bandLevels = DataAdapter.ofValue(maps);
        Arrays.fill(maps, -100f);

        final DataAdapter pair =
                DataAdapter.createConvertedNumber(null, null, 0, null, this);
        final Dispatcher ui = owner.dispatcher();
        final Property<Integer> dataRef = new IntParam(ui, name.formatPair(12044, 0), 0, 1);
        ui.onRemoved(dataRef);
        intPool = owner.store.getInt(name.formatTriple(12048, 0, 0), 0);
        // Parameter changes reach the store only through the converted adapter, which applies this
        // module's converter.
        dataRef.addListener((value, caller) -> pair.setValue(value, caller));
        pair.addListener((DataListener<Integer>) (value, caller) -> {
            if (caller == null)
                return;
            // Stores the selection in bits 8 and up with bit 0 set, so source 3 is written as
            // 0x301. Values from a null caller are not forwarded, so echoes of store updates never
            // write back.
            intPool.setValue(((value << 8) | 0x01), caller);
        });
        attach(pair);
    }

    @Override
    public final void onValueChanged(final int bus, final ConsoleBase<?> ref) {
        // Only buses inside one of the four source bus ranges update the selection. The first
        // matching range wins, and other buses are ignored.
        for (BusRouteConfig cfg : channels)
            if (cfg.contains(bus)) {
                selection.setValue(ref.channels[bus].slot.number, this);
                return;
            }
    }

    @Override
    public final Choices getConverter() {
        final List<ChoiceItem> items = new ArrayList<>();
        int l = 0;
        // Item indices run on across all ranges in the order inputs, stereo inputs, auxes,
        // matrices, so an index counts positions within this list, not a bus number.
        for (BusRouteConfig cfg : channels)
            for (int i = 0; i < cfg.count; i++) {
                final Channel channel = context.channels[cfg.offset + i];
                items.add(new ChoiceItem(channel.toString(), l++, channel.slot.number));
            }

        return new AssistOption("Source", items.toArray(new ChoiceItem[0]));
    }

}
