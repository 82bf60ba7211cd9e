package lorviDex.strips;

/**
 * What a console family builds for one channel node: created per node builder by the bus
 * devices' factories, per bus config by the node factory and per channel by the patch editor.
 * The concrete strips carry their own addresses and names.
 */
public interface Strip {
}
