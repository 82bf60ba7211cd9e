package lorviDex.api;

/**
 * The platform's font service, held in lorviDex.app2.Gdx.fonts; empty until a platform fills the
 * slot.
 */
public interface FontApi {
}
