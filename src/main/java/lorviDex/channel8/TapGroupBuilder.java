/*
 * Assembles a channel's parameter group: an optional phase toggle, a fader, an on switch, an
 * optional trim and the full list of sends. The sends come from one TapBuilder per bus group in
 * the model, so the array grows with each group's count.
 */
package lorviDex.channel8;

import lorviDex.adapt.ToggleAdapter;
import lorviDex.bus.BusGroup;
import lorviDex.phones.PhoneSettings;
import lorviDex.choice.Choices;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.tap.TapFactory;

import java.util.ArrayList;
import java.util.List;

public final class TapGroupBuilder extends AbstractChannelFactory<PhoneSettings> {

    public TapGroupBuilder(PhoneSettings f) {
        super(f);
    }

    @Override
    public final ChannelParamGroup createSend() {
        final var group = new ChannelParamGroup();
        if (factory.hasSlot(7)) {
            // This is created only when slot 7 is present. Without it the group's phase is never
            // set here.
            final var mParam = createBoolControl(factory.port.phase(), false);
            group.setPhase(new ToggleAdapter(mParam));
        }

        Choices gainModel = channelInput.level;
        // Model type 100 takes its fader range from "pGain" instead of channelInput.level.
        if (factory.model.type == 100) {
            gainModel = channelInput.getParam("pGain");
        }
        //channel gain
        final var gain = createFloatControl(factory.port.gain(), gainModel);
        group.setFader(gain);
        // The on switch (true = on), which the show reader (reader.CodeReader) sets from the mute bit.
        group.setOn(createBoolControl(factory.port.on(), true));

        if (factory.hasSlot(15)) {
            // Created only when slot 15 is present. It uses sub-index 16 and the channelInput.trim
            // range.
            final var eqGain = createFloatControl(factory.port.formatTriple(1552, factory.port.baseIndex(), 16), channelInput.trim);
            group.setTrim(eqGain);
        }

        final List<SendParam> taps = new ArrayList<>();
        // Taps are appended in bus-group order, then by index inside each group. That order is the
        // order of sends.
        for (final BusGroup cfg : factory.model.busGroups) {
            final TapFactory<PhoneSettings> builder = new TapBuilder(factory, cfg.info);
            for (int i = 0; i < cfg.count(); i++) {
                taps.add(builder.createTap(i));
            }
        }
        // Example: groups with 2 and 3 sends give five entries, and the first two come from the
        // first group.
        group.sends = taps.toArray(new SendParam[0]);
        return group;
    }
}
