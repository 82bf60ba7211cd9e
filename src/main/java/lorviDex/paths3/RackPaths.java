package lorviDex.paths3;

public final class RackPaths {
    /**
     * 
     * @param index port index
     * @return the omni input port path
     */
    public static String omniInputPort(int index) {
        return "Processing/Omni/InputPort," + index;
    }

    /**
     * 
     * @param box I/O unit index
     * @param port port index
     * @return a patch to a Dante remote port
     */
    public static String remoteIoInputPort(int box, int port) {
        return "Mixing/DanteRemoteControl/IOUnit," + box + "/InputPort," + port;
    }

    /**
     * 
     * @param index input index
     * @param slot dynamics slot
     * @return the channel-link dynamics
     */
    public static String channelLinkDynamicsPath(int index, int slot) {
        return channelLinkInputPath(index) + "/Dynamics," + slot;
    }

    /**
     * 
     * @param index input index
     * @return the channel-link input path
     */
    public static String channelLinkInputPath(int index) {
        return "Mixing/ChannelLink/Input," + index;
    }

    /**
     * 
     * @param index output index
     * @return the channel-link output path
     */
    public static String channelLinkOutputPath(int index) {
        return "Mixing/ChannelLink/Output," + index;
    }

    /**
     * 
     * @param box GEQ rack index
     * @param band AB group index
     * @return the root path to a given AB group
     */
    public static String geqBandPath(int box, int band) {
        // Both GEQ and PEQ band labels build on this root.
        return "Mixing/GEQRack2," + box + "/AB," + band;
    }

    /**
     * 
     * @param rack rack index
     * @param slot slot index
     * @param port input port index
     * @return patch source
     */
    public final String premiumRackSourcePath(int rack, int slot, int port) {
        // This is an instance method while the other paths here are static, so a RackPaths object
        // is needed to call it.
        return "Mixing/PremiumRack," + rack + "/Slot," + slot +
            "/InputPort," + port +
            "/Patch/Source";
    }

    /**
     *
     * @param box Box offset
     * @param port Slot port index
     * @return the plug-in path
     */
    public static String premiumRackPlugInPath(int box, int port) {
        return "PremiumRack/PremiumRack2," + box + "/PlugIn," + port;
    }
}
