package lorviDex.bypass;

import java.util.ArrayList;
import java.util.List;

import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

/**
 * The fader group of a module channel: fader, on switch and pan, the first three parameters of
 * slot 1, and one send to each channel of the console's aux bus, each a three-parameter entry of
 * the configuration (level, on switch and pan at the entry's offset, see
 * {@link lorviDex.device3.ConfigLayout#entryOffset(int)}).
 */
public final class ChannelFactoryProvider extends AbstractChannelFactory<ModuleBuilder> {

    public ChannelFactoryProvider(ModuleBuilder builder) {
        super(builder);
    }

    @Override
    protected ChannelParamGroup createSend() {
        ChannelParamGroup mix = new ChannelParamGroup();
        // Fader, on switch and pan take parameters 0, 1 and 2 of slot 1.
        mix.setFader(factory.register(paramFactory.createFloat(factory.slotKey(1, 0), channelInput.level)));
        mix.setOn(factory.register(paramFactory.createBoolean(factory.slotKey(1, 1), true)));
        mix.setPan(factory.register(paramFactory.createFloat(factory.slotKey(1, 2), channelInput.pan)));
        BusRouteConfig auxes = channel.model.auxBus;
        List<SendParam> sends = new ArrayList<>();
        // One send per aux bus channel. An aux bus with count 0 gives a channel no sends.
        for (int i = 0; i < auxes.count; i++) {
            int entry = factory.state.entryOffset(i);
            // The send index is global: the aux bus offset plus the position in it.
            SendParam send = new SendParam(auxes.offset + i);
            // Keys are plain entry numbers, not slot keys: with entry offset 40, level, on and pan
            // use "40", "41" and "42".
            send.setLevel(register(paramFactory.createFloat(String.valueOf(entry), channelInput.level)));
            send.setOn(register(paramFactory.createBoolean(String.valueOf(entry + 1), true)));
            send.setPan(register(paramFactory.createFloat(String.valueOf(entry + 2), channelInput.pan)));
            sends.add(send);
        }
        // The zero-length array only gives toArray the element type.
        mix.sends = sends.toArray(new SendParam[0]);
        return mix;
    }

    private <T> Property<T> register(Property<T> property) {
        return factory.register(property);
    }
}
