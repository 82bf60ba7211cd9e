/*
 * Builds the dotted parameter paths for one channel strip, such as "In 3.Control.0.Pan", from the
 * strip's spec type, its index and the layout's bus counts. channelName supplies the prefix that
 * the other path builders append to. The BaseRequest overrides getName, getLabel, getEntryName,
 * getEntryLabel and getDescription just forward to a matching path builder. The two static helpers
 * work on a bus config rather than a strip.
 */
package lorviDex.connect;

import lorviDex.routing.BusRouteConfig;
import lorviDex.dispatch2.BaseRequest;
import lorviDex.strip2.ChannelStrip;

public final class ChannelNames extends BaseRequest {
    public ChannelNames(ChannelStrip request) {
        super(request);
    }

    /**
     * Indexes are zero-based and labels one-based. A type not listed yields "", so the path
     * builders then return names starting with a dot.
     */
    public final String channelName() {
        switch (request.spec.type) {
            case 0: return "In "+(request.index+1);
            case 1:
                // Stereo inputs are numbered after the mono inputs, two per strip: with 16 mono
                // inputs, index 1 gives 16+2=18 and the label "Stereo In 19/20".
                int stIndex = request.layout.inputBus.count + (request.index << 1);
                return "Stereo In "+(stIndex+1)+"/"+(stIndex+2);
            case 3: return "FX "+(request.index+1);
            case 4:
                if (request.spec.stereo) {
                    // Stereo aux pairs are numbered after the linked bus's channels: with
                    // link.count 6, index 0 gives 7 and the label "Aux 7/8".
                    int stIndex2 = request.spec.link.count + 1 + (request.index << 1);
                    return "Aux "+stIndex2+"/"+(stIndex2+1);
                } else {
                    return "Aux "+(request.index+1);
                }
            case 5:
                return "Sub "+(request.index+1);
            case 6:
                return "Main";
            case 8:
                return "DCA "+(request.index+1);
            case 100:
                return "2-Trk PB";
            case 101:
                return "2-Trk Rec";
            default:
                return "";
        }
    }

    @Override
    public final String dcaAssignName(int effect) {
        // The path index stays zero-based while the parameter label is one-based: effect 2 on
        // input 1 gives "In 1.Control.2.DCA Asn3".
        return channelName()+".Control."+effect+".DCA Asn"+(effect+1);
    }

    @Override
    public final String muteAssignName(int muteGroup) {
        return channelName()+".Control."+muteGroup+".Mute Asn"+(muteGroup+1);
    }

    public final String freqName() {
        // Type 100, the "2-Trk PB" strip, uses an HPF section; every other type uses Lo-Cut.
        if (request.spec.type == 100) {
            return channelName()+".HPF.0.Freq";
        } else {
            return channelName()+".Lo-Cut.0.Freq";
        }
    }

    @Override
    public final String delayTimeName() {
        return channelName()+".Control.0.Delay Time";
    }

    @Override
    public final String delayEnableName() {
        return channelName()+".Control.0.Delay Enable";
    }

    public final String bandEnableName() {
        if (request.spec.type == 100) {
            return channelName()+".HPF.0.BndEnbl";
        } else {
            return channelName()+".Lo-Cut.0.BndEnbl";
        }
    }

    public final String panName() {
        // FX strips (type 3) expose a width control in the pan slot.
        if (request.spec.type == 3) {
            return channelName()+".Control.0.Width";
        } else {
            return channelName()+".Control.0.Pan";
        }
    }

    @Override
    public final String extraName() {
        return "";
    }

    @Override
    public final String getName() {
        return delayTimeName();
    }

    @Override
    public final String getLabel() {
        return delayEnableName();
    }

    @Override
    public final String getEntryName(int index) {
        return dcaAssignName(index);
    }

    @Override
    public final String getEntryLabel(int index) {
        return muteAssignName(index);
    }

    @Override
    public final String getDescription() {
        return extraName();
    }

    public static String typeLabel(BusRouteConfig busRouteConfig) {
        switch (busRouteConfig.type) {
            case 4: return "Aux";
            case 5: return "Sub";
            case 6: return "Main";
            case 8: return "DCA";
            case 2:
            // Types 2 and 3 share the "FX" label.
            case 3: return "FX";
            default: return "";
        }
    }

    /**
     * A stereo bus's index is shifted past its linked bus's channels; a mono bus's index is
     * returned unchanged.
     */
    public static int offsetForBus(BusRouteConfig busRouteConfig, int index) {
        if (busRouteConfig.stereo) {
            return index + busRouteConfig.link.count;
        } else {
            return index;
        }
    }
}
