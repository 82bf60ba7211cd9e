package lorviDex.audio;

/**
 * A processing instance held by native code, that an effect section runs a block of audio through;
 * sections without native processing ignore it.
 */
public interface NativeHandle {
}
