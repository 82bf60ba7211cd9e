package lorviDex.paths3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RackPathsTest {

    /** Indexed path segments are "Name,index"; dynamics build on the channel-link input path. */
    @Test
    void pathsPutEachIndexInItsOwnSegment() {
        assertEquals("Mixing/ChannelLink/Input,5/Dynamics,1", RackPaths.channelLinkDynamicsPath(5, 1));
        assertEquals("Mixing/ChannelLink/Output,2", RackPaths.channelLinkOutputPath(2));
        assertEquals("Mixing/DanteRemoteControl/IOUnit,1/InputPort,7", RackPaths.remoteIoInputPort(1, 7));
        // Index 0 still gets its own segment.
        assertEquals("Mixing/GEQRack2,3/AB,0", RackPaths.geqBandPath(3, 0));
        assertEquals("PremiumRack/PremiumRack2,4/PlugIn,6", RackPaths.premiumRackPlugInPath(4, 6));
        // This path comes from an instance method, unlike the others, and ends with Patch/Source
        // after the port.
        assertEquals("Mixing/PremiumRack,1/Slot,2/InputPort,3/Patch/Source",
                new RackPaths().premiumRackSourcePath(1, 2, 3));
    }
}
