package lorviDex.api;

/**
 * The platform's texture service, held in lorviDex.app2.Gdx.textures; the batches use textured
 * meshes when it is present.
 */
public interface TextureApi {
}
