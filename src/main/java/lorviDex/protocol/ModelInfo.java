package lorviDex.protocol;

/**
 * The model a device reports in its reply to the model request (command 3). Plainest form
 * (nothing gives the layout): the model id is the first payload word.
 */
public final class ModelInfo {
    public final int modelId;

    public ModelInfo(Packet packet) {
        // The model id is the first four payload bytes, as FirmwareInfo.word reads them.
        modelId = FirmwareInfo.word(packet, 0);
    }
}
