package lorviDex.strip3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Configured list of strip elements
 */
public final class StripList implements lorviDex.lookup.ComponentLookup {

    /**
     * Order follows config.items after reload or save. Items whose id the factory does not know
     * are left out.
     */
    public final List<StripControl<?>> controls = new ArrayList<>();
    public final lorviDex.strip.FaderLayout config;
    private final lorviDex.mix2.MixContext settings;

    public StripList(lorviDex.strip.FaderLayout config, lorviDex.mix2.MixContext settings) {
        this.config = config;
        this.settings = settings;
        reload();
    }

    public final void removeControl(StripControl<?> control) {
        controls.remove(control);
        save();
    }

    public final StripFactory createFactory() {
        return new StripFactory(config, settings);
    }

    /**
     * Populate strip based on layout-config
     */
    public final void reload() {
        // Clearing first makes reload rebuild from the layout alone; earlier control instances are
        // discarded.
        controls.clear();
        StripFactory factory = createFactory();
        List<lorviDex.strip.LayoutItem> elements = config.items;
        for (lorviDex.strip.LayoutItem item : elements) {
            StripControl<?> control = factory.create(item);
            if (control != null) {
                controls.add(control);
            }
        }
        // Resolved before anything reads disableFill, so at most one item fills right after
        // loading.
        updateFlags();
    }

    /**
     * The layout changed under the strip (e.g. it was reset): the controls are built again from it,
     * as {@link #reload()}.
     */
    public final void notifyChanged() {
        reload();
    }

    /** Shows the strip as its layout now stands: the controls are rebuilt from it, as {@link #reload()}. */
    public final void show() {
        reload();
    }

    /**
     * Ends any editing of the strip: controls not saved to the layout are dropped and rebuilt from
     * it, as {@link #reload()}.
     */
    public final void close() {
        reload();
    }

    public final void save() {
        updateFlags();
        List<lorviDex.strip.LayoutItem> items = config.items;
        // The layout list is rewritten in control order, so removals and reordering persist. Items
        // skipped on reload are not written back.
        items.clear();
        for (StripControl<?> innerItem : controls) items.add(innerItem.channelConfig);
    }

    /**
     * If more than one item wants to fill the remaining space, only one of them keeps
     * filling (the fader if present, else the first one)
     */
    private void updateFlags() {
        int count = 0;
        StripControl<?> lastFill = null;
        for (StripControl<?> control : controls) {
            control.channelConfig.disableFill = false;
            if (control.channelConfig.shouldFill()) {
                if (lastFill == null) lastFill = control;
                if (control.channelConfig.id.equals("fader")) {
                    lastFill = control;
                }
                count++;
            }
        }
        // With zero or one filling item nothing needs disabling, and the flags were already reset
        // above.
        if (count < 2) return;
        for (StripControl<?> control : controls) {
            if (control != lastFill) {
                if (!control.channelConfig.shouldFill()) continue;
                control.channelConfig.disableFill = true;
            }
        }
    }

    @Override
    public final lorviDex.lookup.Component findComponent(String key) {
        // The first control returning a non-null target wins, so list order decides between
        // matching controls.
        for (StripControl<?> control : controls) {
            lorviDex.lookup.Component found = control.lookup(key);
            if (found != null) return found;
        }
        return null;
    }
}
