package lorviDex.surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import lorviDex.params.Param;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.dsp.DspBlock;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.datamodel.RootNode;
import lorviDex.datamodel.NodeListener;
import lorviDex.channel6.Params;
import lorviDex.preset2.PresetBase;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.RestoreException;
import lorviDex.processing2.NoOpProcessingHandler;
import lorviDex.processing2.ProcessingHandler;
import lorviDex.observe.Property;
import lorviDex.search.Results;
import lorviDex.search.SearchFilter;
import lorviDex.search.SearchTree;
import lombok.SneakyThrows;

/**
 * Abstract surface for one channel preset section.
 * <p>
 * Each section stores data under a fixed key in the channel preset
 * container (e.g. "gate", "dyn", "main"). Provides the {@link Collector}
 * for {@link #store}, and scope-aware {@link SearchFilter} creation.
 * <p>
 * Subclasses override {@link #createFilter} to customize property scope.
 */
public abstract class Section extends PresetBase implements Processor, NodeListener {

    /** Section key in preset container (e.g. "gate", "dyn", "main"). */
    protected final String sectionKey;
    /** Search tag for property filtering (e.g. "gate", "dyn", null = all). */
    protected final String tag;
    /** Errors from the last load operation. */
    public final List<String> errors = new ArrayList<String>();
    /** Warnings from the last load operation. */
    public final List<String> warnings = new ArrayList<String>();
    /** Change flag set by onNodeChanged during apply. */
    protected boolean changed;

    public Section(PresetBase parent, String key, String tag) {
        super(parent);
        this.sectionKey = key;
        this.tag = tag;
    }

    @Override
    public final DevsonObject buildData() {
        return data;
    }

    /**
     * Takes the preset data that the next process or store call reads from and writes to.
     */
    @Override
    public void setState(DevsonObject data) {
        setData(data);
    }

    // ==================== Load ====================

    @SneakyThrows
    @Override
    public void process(Channel ch) {
        // Clears messages left over from an earlier load, so the thrown exception reports only
        // this run.
        errors.clear();
        warnings.clear();
        loadSection(ch);
        if (!errors.isEmpty() || !warnings.isEmpty())
            throw new RestoreException(errors, warnings);
    }

    protected void loadSection(Channel ch) throws DevsonException, TimeoutException {
        applyPresetData(ch, data.getGroup(sectionKey), tag, new NoOpProcessingHandler());
    }

    // ==================== Store ====================

    @Override
    public void store(final Channel ch) {
        final DevsonObject sectionData = new Collector().collect(ch, tag);
        // A null result means nothing matched, and any group already stored for this section is
        // left unchanged.
        if (sectionData == null) {
            return;
        }
        data.putGroup(sectionKey, sectionData);
    }

    // ==================== Entries ====================

    /**
     * Writes each binding's preset value from the section data to its
     * source property.
     *
     * @param entries binding list
     * @param sectionData section data
     */
    protected final void applyEntries(final List<Binding> entries, final DevsonObject sectionData) {
        for (Binding e : entries) {
            ParamAccess access = new ParamAccess(new Param(), e.source);
            final Results.Entry<Node2> entry = new Results.Entry<Node2>(access, e.name);
            this.applyProperty(entry, sectionData, e.resolver);
        }
    }

    /**
     * Applies stored section data to the channel's properties. If the
     * processing handler matches the mixer and the preset has a "mixer"
     * group, that group is merged over the "generic" one.
     *
     * @param channel    target channel, or null for the console's root
     * @param presetData stored section data
     * @param tag        property tag filter
     * @param processing processing handler for the section
     * @return {@code true} if mixer data was applied
     */
    protected boolean applyPresetData(Channel channel, DevsonObject presetData, String tag,
            ProcessingHandler processing) throws DevsonException, TimeoutException {
        // A missing section group or an inactive processing handler skips loading and does not
        // count as an error.
        if (presetData == null)
            return false;
        if (!processing.isActive()) {
            return false;
        }
        final DevsonObject generic = presetData.getGroup("generic");
        if (generic == null) {
            throw new DevsonException("Preset data corrupt");
        }

        // The console meta is read from the preset root data, not from presetData. MixSection
        // copies it into the bus group for this reason.
        final DevsonObject consoleMeta = data.getGroup("consoleMeta");
        if (consoleMeta == null)
            throw new DevsonException("Console meta data missing in preset");
        // -1 stands for an unknown saved channel count and is passed as-is to validateProcessing
        // and matchesMixer.
        final int savedChCount = consoleMeta.getInt("id", -1);

        processing.validateProcessing(source.getContext().mixer.getId(), savedChCount, generic);

        DevsonObject resolved = generic;

        SearchFilter<Node2> f = createFilter(tag);
        // Mode 2 selects properties for applying. Store collects with modes 0 and 1.
        f.mode = 2;
        f.flag = true;
        RootNode root = source.outbox;
        if (channel != null)
            root = channel.properties;
        final boolean mixerMatch = processing.matchesMixer(source, savedChCount);
        final DevsonObject devMixer = presetData.getGroup("mixer");

        // Mixer values override generic ones with the same key. A copy is used so the stored
        // generic group is left unchanged.
        if (mixerMatch && devMixer != null) {
            resolved = new DevsonObject();
            resolved.putAll(generic);
            resolved.putAll(devMixer);
        } else if (devMixer != null) {
            // On a mixer mismatch only the model value is taken from the mixer group. It is
            // written into generic itself, not into a copy.
            DevsonValue devType = devMixer.getValue(Params.model.key);
            if (devType != null) {
                resolved.putValue(Params.model.key, devType);
            }
        }

        final MainThreadExecutor exe = source.context.getQueue();
        /* listen for value changes on the target while applying */
        final PropertyBroadcaster bro = broadcaster;
        // A broadcaster can stay attached to only one root. Switching roots while it is still
        // attached is refused.
        if (bro.owner != null && bro.owner != root && bro.dirty)
            throw new RuntimeException();
        bro.owner = root;
        synchronized (bro) {
            bro.listeners.add(this);
        }
        // The broadcaster is attached to the owner once and then stays attached; later loads only
        // add a listener.
        if (!bro.dirty) {
            bro.owner.addListener(bro, "*");
            bro.dirty = true;
        }
        try {
            // Waits up to 15 seconds for queued work to finish, so earlier changes do not count as
            // changes made by this apply.
            exe.awaitDrain(15_000);
        } catch (InterruptedException e) {
            throw new TimeoutException("Queue did not empty within time");
        }
        // Channel-level processing
        try {
            processing.applyProcessing(mixerMatch, source, savedChCount, resolved, presetData);

            // Apply values to properties; repeat while values change, at most 10 passes
            int passes = 0;
            do {
                changed = false;

                Results results = new Results();
                f.collect(root, results);
                applySorted(results.entries, resolved);
                passes++;
            } while (changed && passes < 10);
        } finally {
            // The listener is removed even if applying throws, so later changes elsewhere cannot
            // set the changed flag.
            bro.removeListener(this);
        }

        // True only when the mixer group was merged in, not when only the model value was copied.
        return (mixerMatch && devMixer != null);
    }

    protected final void applySorted(List<Results.Entry<Node2>> entries, DevsonObject data) {
        // Applies in ascending property order. This subtraction comparator assumes the order
        // values are small enough not to overflow.
        Collections.sort(entries, (e1, e2) -> e1.node.getProperty().order - e2.node.getProperty().order);
        for (Results.Entry<Node2> e : entries) {
            applyProperty(e, data);
            /* stop at the first change; the caller runs another pass */
            if (changed)
                break;
        }
    }

    // ==================== Section ====================

    /** @return section search filter for scoped property extraction */
    protected SearchFilter<Node2> createFilter(String tag) {
        final SearchFilter f = new SearchFilter<Node2>();
        f.setPredicate((t, n) -> {
            // Excludes writable nodes with flag bit 2. Read-only nodes always pass.
            if (!n.isReadOnly() && (n.flags & 2) != 0)
                return false;
            return true;
        });
        if (tag != null)
            f.name = tag;
        return f;
    }

    // ==================== Search ====================

    @Override
    public final void onNodeChanged(final Node2 node, String name, Object value) {
        changed = true;
    }

    // ==================== Collector ====================

    /** Collects property values into a DevsonObject during store. */
    final class Collector {

        /**
         * Regex patterns matched against the whole name. A full match drops the value at store
         * time.
         */
        private final List<Pattern> exclusions = new ArrayList<Pattern>();

        /**
         * Collects properties matching the tag and records the name of
         * the processing type in the "generic" group.
         *
         * @param ch  source channel
         * @param pct processing section of the channel, whose slot is its processing type
         * @param tag property tag filter
         * @return container, or null if there is no processing type or no value
         */
        final DevsonObject collectTyped(final Channel ch, final DspBlock pct, final String tag) {
            if (pct == null) {
                return null;
            }
            /* collect generic values */

            final DevsonObject result = collect(ch, tag);
            if (result == null)
                return null;
            /* add whether processing type was already applied */
            final DevsonObject generic = result.getGroup("generic");
            // Stores the processing type (the section's slot) so that a load can tell which type the
            // values belong to; ProcessingHandlerImpl reads it back as an int.
            generic.putInt("processingType", pct.getSlot());

            return result;
        }

        public final void addExclusion(String pattern) {
            exclusions.add(Pattern.compile(pattern));
        }

        /**
         * Collects properties matching the tag with a mixer type overlay.
         * <p>
         * The returned DevsonObject contains up to two groups:
         * <ul>
         * <li>"generic" — all properties matching mode 0</li>
         * <li>"mixer" — type-specific properties matching mode 1</li>
         * </ul>
         *
         * @param ch  source channel, or null for the console's root
         * @param tag property tag filter
         * @return container, or null if empty
         */
        final DevsonObject collect(final Channel ch, final String tag) {
            RootNode root = source.outbox;
            if (ch != null)
                root = ch.properties;
            final DevsonObject generic = new DevsonObject();
            SearchFilter<Node2> f = createFilter(tag);
            f.mode = 0;
            final SearchTree.Step<Node2> step = (node, group, index) -> {
                addValue(generic, node, group);
                return true;
            };
            f.collect(root, step);

            final DevsonObject mixer = new DevsonObject();
            f.mode = 1;
            f.flag = true;
            final SearchTree.Step<Node2> mixerStep = (node, group, index) -> {
                addValue(mixer, node, group);
                return true;
            };
            f.collect(root, mixerStep);

            final DevsonObject result = new DevsonObject();
            // The mixer group is added only when non-empty. Generic is always present in a
            // non-null result, which collectTyped relies on.
            if (mixer.size() > 0)
                result.putGroup("mixer", mixer);
            if (generic.size() == 0 && mixer.size() == 0)
                return null;
            result.putGroup("generic", generic);
            return result;
        }

        final void addValue(final DevsonObject target,
                final Node2 n, final String match) {

            for (Pattern p : exclusions) {
                if (p.matcher(match).matches()) {
                    /* value on explicit exclusion */
                    return;
                }
            }

            final Property<?> p = n.getDefaultAdapter();
            try {
                // Value conversion errors skip just this property; other exceptions propagate.
                Section.this.writeValue(target, match, p, n.getProperty().type);
            } catch (Exception e) {
                /* writeValue throws this without declaring it */
                if (!(e instanceof DevsonException))
                    throw e;
                return;
            }
        }
    }
}
