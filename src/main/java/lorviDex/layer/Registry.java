package lorviDex.layer;

import lorviDex.binding.Binding;
import lorviDex.binding.Provider;
import lorviDex.devices.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Providers are searched in insertion order, so the first one added wins a shared key.
 */
public final class Registry {
    public final List<Provider> providers = new ArrayList<>();

    public final void addProvider(Provider provider) {
        providers.add(provider);
    }

    /**
     * Other lookups of the open console (the strip list, the layout manager), kept in the order
     * they were added.
     */
    public final List<Object> lookups = new ArrayList<>();

    public final void add(Object lookup) {
        lookups.add(lookup);
    }

    public final void removeEntry(DeviceManager entry) {
        // Removal matches by equality against the list; an entry never added is ignored.
        providers.remove(entry);
    }

    public final Binding findBinding(String key) {
        for (Provider provider : providers) {
            final Binding binding = provider.find(key);
            if (binding != null) return binding;
        }
        // Null when no provider knows the key.
        return null;
    }
}
