/*
 * Holds the brand table and finds a model by id. Brands are scanned in array order, and each
 * brand's models in order. The first model whose getId equals the id wins, and null means none
 * matched.
 */
package lorviDex.mixer8;

import java.util.stream.Stream;

/**
 * Manages the supported brands and their models
 */
public final class BrandRegistry {
    public final Brand[] brands;

    public BrandRegistry(Brand[] brands) {
        this.brands = brands;
    }

    public final AbstractMixer findModel(long brandModelId) {
        for (Brand brand : brands) {
            long id = brandModelId;
            AbstractMixer result = Stream.of(brand.models).filter(p -> ( id == p.getId())).findFirst().orElse(null);
            if (result != null) return result;
        }
        return null;
    }
}
