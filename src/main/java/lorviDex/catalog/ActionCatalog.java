package lorviDex.catalog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scopes a channel gang can link, by id, each with the kinds of parameters it covers (the
 * kinds the data model gives its nodes, e.g. 3 gate, 4 EQ, 5 dynamics). Plainest form (nothing
 * gives the table): scope n covers the parameters of kind n, for the kinds 0 to 31.
 */
public final class ActionCatalog {
    /** The highest kind a scope stands for. */
    private static final int LAST_KIND = 31;

    /**
     * Built when the class loads; every caller of instance() shares this one catalog.
     */
    private static final ActionCatalog INSTANCE = createRoot();

    /** The id of the scope; -1 for the catalog of all scopes. */
    public final int id;
    private final int[] kinds;
    private final Map<Integer, ActionCatalog> scopes = new LinkedHashMap<>();

    private ActionCatalog(int id, int... kinds) {
        this.id = id;
        this.kinds = kinds;
    }

    private static ActionCatalog createRoot() {
        // The root has no kinds of its own, so contains gives false for every kind asked of it.
        ActionCatalog root = new ActionCatalog(-1);
        for (int kind = 0; kind <= LAST_KIND; kind++) {
            // Scope n covers only kind n: find(4) gives a scope whose contains(4) is true and
            // contains(3) is false.
            root.scopes.put(kind, new ActionCatalog(kind, kind));
        }
        return root;
    }

    /** The catalog of all scopes. */
    public static ActionCatalog instance() {
        return INSTANCE;
    }

    /** The scope with the given id, or null when there is none. */
    public ActionCatalog find(Integer scopeId) {
        // Ids outside 0 to 31, and null, give null. A scope has no scopes of its own, so asking a
        // scope always gives null.
        return scopes.get(scopeId);
    }

    /** Whether the scope covers parameters of the given kind. */
    public boolean contains(int kind) {
        for (int k : kinds) {
            if (k == kind) {
                return true;
            }
        }
        return false;
    }
}
