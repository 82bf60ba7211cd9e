package lorviDex.parsing;

/**
 * Binds the list message of one parameter path to the parser of its fields.
 */
public class ParamBinding extends ItemParser {

    public ParamBinding(String path, ItemParseListener fields) {
        // Adds nothing to ItemParser; the type alone marks the binding's role.
        super(path, fields);
    }
}
