package lorviDex.surface;

import java.util.ArrayList;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.preset2.RestoreException;
import lorviDex.settings4.SettingsError;
import lombok.SneakyThrows;

/**
 * Pipeline handler: reads/writes one preset section.
 */
public abstract interface Processor {

    public abstract void setState(DevsonObject bus);

    public abstract void process(Channel ch);

    public abstract void store(Channel ch);

    /**
     * Takes the preset data this section reads from, as {@link #setState}; a section that cannot
     * read it throws SettingsError, which a caller may skip.
     */
    public default void load(DevsonObject data) throws SettingsError {
        setState(data);
    }

    /**
     * Loads the section into the channel, as {@link #process}, with its restore messages and data
     * errors thrown to the caller.
     */
    public default void restore(Channel ch) throws RestoreException, DevsonException {
        process(ch);
    }

    /** Runs several processors in turn, merging their restore messages. */
    public static class ProcessorChain implements Processor {

        protected Processor[] processors;

        /**
         * Processors run in array order for every operation; the array is kept as given, not
         * copied.
         */
        public ProcessorChain(Processor... processors) {
            this.processors = processors;
        }

        protected ProcessorChain() {

        }

        @Override
        public void setState(DevsonObject bus) {
            for (Processor p : processors) {
                p.setState(bus);
            }
        }

        @SneakyThrows
        @Override
        public void process(Channel ch) {
            // Only the last DevsonException is kept; earlier ones are overwritten.
            DevsonException err = null;
            // Collects errors and warnings from all processors so that one failing section does
            // not stop the rest from loading.
            RestoreException restore = new RestoreException(new ArrayList<String>(), new ArrayList<String>());
            for (Processor p : processors) {
                try {
                    p.process(ch);
                } catch (Exception e) {
                    /* processors throw these without declaring them */
                    if (e instanceof RestoreException) {
                        restore.errors.addAll(((RestoreException) e).errors);
                        restore.warnings.addAll(((RestoreException) e).warnings);
                    } else if (e instanceof DevsonException) {
                        err = (DevsonException) e;
                    } else {
                        // Any other exception stops the chain at once, and later processors do not
                        // run.
                        throw e;
                    }
                }
            }
            // A DevsonException takes precedence over the merged restore messages, which are then
            // dropped.
            if (err != null)
                throw err;
            if (!restore.errors.isEmpty() || !restore.warnings.isEmpty())
                throw restore;
        }

        @SneakyThrows
        @Override
        public final void store(Channel ch) {
            // As in process, every processor gets a chance to store before the last
            // DevsonException is rethrown.
            DevsonException err = null;
            for (Processor p : processors) {
                try {
                    p.store(ch);
                } catch (Exception e) {
                    /* processors throw this without declaring it */
                    if (e instanceof DevsonException) {
                        err = (DevsonException) e;
                    } else {
                        throw e;
                    }
                }
            }
            if (err != null)
                throw err;
        }
    }
}
