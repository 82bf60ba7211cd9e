package lorviDex.api;

/**
 * A platform service (audio, network) held in lorviDex.app2.Gdx; empty until a platform fills the
 * slot.
 */
public interface ServiceApi {
}
