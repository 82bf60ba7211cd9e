/*
 * Describes the bus layout of the TouchMix 8, 16 and 30. The constructor sets bus counts by model
 * name, links source buses to the buses they can send to, then calls layout. The overrides add the
 * stereo mix, track and track-record buses to the base class's lists and width, and treat a
 * negative bus number as the FX send bus.
 */
package lorviDex.mixer23;

import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;
import lorviDex.mixer7.Bus;
import lorviDex.mixer7.MixerBase;
import lorviDex.colors.MixerTrackFactory;

import java.util.ArrayList;
import java.util.List;

public final class MixerModel extends MixerBase {
    public final BusRouteConfig stereoMix = new BusRouteConfig("St Mix", "StMix", 4, true);
    public final BusRouteConfig track = new BusRouteConfig("Track", "Trk", 100, true);
    public final BusRouteConfig trackRecord = new BusRouteConfig("Trk Rec", "Rec", 101, true);
    /** Monitor mixes; no model sets a count, so the bus is empty. */
    public final BusRouteConfig monitors = new BusRouteConfig("Monitor", "Mon", 4);

    public MixerModel(Target2 target) {
        // The FX send bus gets offset -1, matching findBus, which maps negative bus numbers to it.
        fxSendBus.offset = -1;
        stereoMix.link = mixBus;

        // An unmatched model name sets no counts here, leaving the bus defaults.
        if (target.getModelName().equals("TouchMix 8")) {
            inputBus.count = 8;
            auxBus.count = 2;
            auxBus.stereo = true;
            track.count = 1;
            trackRecord.count = 1;
            mixBus.count = 4;
            fxReturnBus.count = 4;
            fxReturnBus.stereo = true;
            fxSendBus.count = 4;
            mainBus.count = 1;
            mainBus.stereo = true;
            dcaBus.count = 8;
        }
        if (target.getModelName().equals("TouchMix 16")) {
            inputBus.count = 16;
            auxBus.count = 2;
            auxBus.stereo = true;
            track.count = 1;
            trackRecord.count = 1;
            mixBus.count = 6;
            stereoMix.count = 2;
            fxReturnBus.count = 4;
            fxReturnBus.stereo = true;
            fxSendBus.count = 4;
            mainBus.count = 1;
            mainBus.stereo = true;
            dcaBus.count = 8;
        }
        if (target.getModelName().equals("TouchMix 30")) {
            inputBus.count = 32;
            auxBus.count = 3;
            auxBus.stereo = true;
            track.count = 1;
            trackRecord.count = 1;
            mixBus.count = 14;
            groupBus.count = 8;
            fxReturnBus.count = 6;
            fxReturnBus.stereo = true;
            fxSendBus.count = 6;
            mainBus.count = 1;
            mainBus.stereo = true;
            dcaBus.count = 8;
        }
        // Inputs and aux channels send to the mixes, to stereo mixes and groups when the model has
        // them, and to the FX sends. The track strip sends only to mixes and stereo mixes.
        inputBus.link(mixBus);
        if (stereoMix.count > 0) {
            inputBus.link(stereoMix);
        }
        if (groupBus.count > 0) {
            inputBus.link(groupBus);
        }
        inputBus.link(fxSendBus);
        auxBus.link(mixBus);
        if (stereoMix.count > 0) {
            auxBus.link(stereoMix);
        }
        if (groupBus.count > 0) {
            auxBus.link(groupBus);
        }
        auxBus.link(fxSendBus);
        track.link(mixBus);
        if (stereoMix.count > 0) {
            track.link(stereoMix);
        }
        // layout runs last, after every count and link is set.
        layout();
    }

    @Override
    public final BusRouteConfig findBus(int bus) {
        if (bus < 0) return fxSendBus;
        return super.findBus(bus);
    }

    @Override
    public final int getTotalWidth() {
        // Example for the TouchMix 16: 2 stereo mixes + 1 track + 1 track record - 4 FX sends adds
        // 0 to the base width.
        return super.getTotalWidth() + stereoMix.count + track.count + trackRecord.count - fxSendBus.count;
    }

    @Override
    public final List<BusRouteConfig> getActiveRanges() {
        List<BusRouteConfig> ranges = new ArrayList<>();
        ranges.add(mixBus);
        // Mix and FX send buses are always listed; stereo mixes and groups are listed only when
        // the model has them.
        if (stereoMix.count > 0) ranges.add(stereoMix);
        if (groupBus.count > 0) ranges.add(groupBus);
        ranges.add(fxSendBus);
        return ranges;
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        List<BusRouteConfig> buses = new ArrayList<>();
        buses.add(inputBus);
        buses.add(auxBus);
        buses.add(track);
        buses.add(trackRecord);
        buses.add(fxReturnBus);
        buses.add(mixBus);
        buses.add(stereoMix);
        buses.add(groupBus);
        buses.add(mainBus);
        buses.add(dcaBus);
        return buses;
    }

    @Override
    public final Bus createRouting() {
        return new MixerTrackFactory();
    }

    @Override
    public final String getLabel() {
        // Models with fewer than 30 inputs share "touchmix"; the TouchMix 30, with 32 inputs, gets
        // "touchmix30".
        if (inputBus.count < 30) return "touchmix";
        else return "touchmix30";
    }
}
