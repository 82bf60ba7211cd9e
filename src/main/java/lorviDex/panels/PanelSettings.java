package lorviDex.panels;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values a panel was loaded with (e.g. a copy of its console's settings tree), by path; each
 * load replaces what was there.
 */
public final class PanelSettings {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void load(Map<String, Object> loaded) {
        // Cleared first so that paths missing from the new load do not linger; the loaded map's
        // order is kept.
        values.clear();
        values.putAll(loaded);
    }
}
