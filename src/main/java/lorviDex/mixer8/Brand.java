package lorviDex.mixer8;

/**
 * A manufacturer with a numeric id and the models it offers. The preferred and beta flags are set
 * after construction.
 */
public class Brand {
    /** The display name of the brand/manufacture */
    public final String name;
    /** numeric ID of the brand */
    public final int id;
    /** the brand's available mixer models */
    public final AbstractMixer[] models;
    public boolean preferred = false;
    public boolean beta = false;

    public Brand(String name, int id, AbstractMixer[] models) {
        this.name = name;
        this.id = id;
        this.models = models;
    }
}
