package lorviDex.api;

/**
 * The platform's shape drawing service, held in lorviDex.app2.Gdx.shapes; empty until a platform
 * fills the slot.
 */
public interface ShapeApi {
}
