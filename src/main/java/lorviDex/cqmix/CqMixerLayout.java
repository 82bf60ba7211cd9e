/*
 * Sizes the buses of a CQ console from the target's model label and its dcaGrp setting, links
 * source buses to destinations, then calls layout. All sizing happens in the constructor. getBuses
 * lists the groups in a fixed order, adds DCAs only when their count is positive and ends with the
 * phones bus. getTotalWidth adds the phones count to the base width.
 */
package lorviDex.cqmix;

import lorviDex.color.MixerColorPalette;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.ColorOptions;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class CqMixerLayout extends MixerBase {
    public final BusRouteConfig phones = new BusRouteConfig("Phones", "Ph", 100, false);
    /**
     * The channel group (the inputs) and the bus group (the mixes) whose channel configuration the
     * console reports as one value each.
     */
    public final BusRouteConfig channelGroup = inputBus;
    public final BusRouteConfig busGroup = mixBus;
    public int numBanks;
    public int numChannels;

    public CqMixerLayout(Target2 fx) {
        String name = fx.getModelName();
        this.inputBus.count = 16;
        // CQ-12 gets one phones output and numChannels 0, CQ-18 two phones outputs and 0, and any
        // other label, CQ-20 included, one phones output and numChannels 2.
        if (name.equals("CQ-12")) {
            this.numChannels = 0;
            this.phones.count = 1;
        } else if (name.equals("CQ-18")) {
            this.numChannels = 0;
            this.phones.count = 2;
        } else {
            this.numChannels = 2;
            this.phones.count = 1;
        }
        if (name.equals("CQ-12")) {
            this.inputBus.count = 10;
            this.numBanks = 3;
        } else {
            this.inputBus.count = 16;
            this.numBanks = 4;
        }
        this.auxBus.count = 4;
        this.auxBus.enabled = true;
        this.fxReturnBus.enabled = true;
        this.fxReturnBus.count = 4;
        // This overwrites the 4 set on the line before: CQ-12 has 2 FX returns and every other
        // model has 4. The FX sends then copy that count.
        this.fxReturnBus.count = name.equals("CQ-12") ? 2 : 4;
        this.fxSendBus.count = 4;
        this.fxSendBus.count = this.fxReturnBus.count;
        this.mixBus.count = 6;
        this.mainBus.count = 1;
        this.mainBus.enabled = true;
        // Inputs, aux buses and FX returns each link to both the mixes and the FX sends.
        this.inputBus.link(this.mixBus);
        this.inputBus.link(this.fxSendBus);
        this.auxBus.link(this.mixBus);
        this.auxBus.link(this.fxSendBus);
        this.fxReturnBus.link(this.mixBus);
        this.fxReturnBus.link(this.fxSendBus);
        // Only a target whose settings hold dcaGrp true, as CqDcaEffect sets, gets four DCA buses;
        // otherwise the DCA count is left as the base class set it.
        if (fx.getSettings().getBoolean("dcaGrp", false)) {
            this.dcaBus.count = 4;
        }
        this.layout();
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        List<BusRouteConfig> list = new ArrayList();
        list.add(this.inputBus);
        list.add(this.auxBus);
        list.add(this.fxReturnBus);
        list.add(this.mixBus);
        list.add(this.groupBus);
        list.add(this.fxSendBus);
        list.add(this.matrixBus);
        list.add(this.mainBus);
        if (this.dcaBus.count > 0) {
            list.add(this.dcaBus);
        }
        list.add(this.phones);
        return list;
    }

    @Override
    public final int getTotalWidth() {
        // Example: a CQ-18 gives the base width plus 2, and the other models give the base width
        // plus 1.
        return super.getTotalWidth() + this.phones.count;
    }

    @Override
    public final float getLevel() {
        return 18.0f;
    }

    @Override
    public final ChannelOption[] getSlots(int destId) {
        List<ChannelOption> list = this.routerChain.getOptions(destId);
        return list.toArray(new ChannelOption[0]);
    }

    @Override
    public final ColorOptions createRouting() {
        return new MixerColorPalette();
    }

    @Override
    public final String getLabel() {
        return "cq";
    }
}
