package lorviDex.preset2;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.settings4.SettingsError;
import lorviDex.surface.Processor;
import lorviDex.surface.SectionEntry;
import lorviDex.util.BitUtils;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider whose work is split into sections, each chosen by group bits in a scope mask.
 */
public abstract class ScopedPresetProvider extends PresetProvider {
	/** The group flags used by the last apply. */
	protected int scope = 0;

	
	public ScopedPresetProvider(ConsoleBase<?> console, PropertyBroadcaster broadcaster) {
		super(console, broadcaster);
	}
	

	/**
	 * Section entries handled by this provider.
	 */
	protected abstract List<SectionEntry> createPipeline();

	
	public final DevsonObject buildData() {
		// The last applied scope is saved with the data, so a record can show which groups it
		// covers.
		data.putInt("scope", scope);
		return data;
	}
	
	
	/**
	 * Creates a preset record carrying the current scope.
	 */
	public final PresetRecord createEntry(String name) {
		PresetRecord record = super.createEntry(name);
		record.scope = scope;
		return record;
	}


	/**
	 * Takes the sections chosen by the scope from the given channel into this preset's data, as a
	 * save does; the scope is kept, so a record made from the data lists those sections.
	 */
	public final void copyFrom(Channel source, int scope) {
		this.scope = scope;
		for(SectionEntry entry : selectTasks(scope)) {
			// Each section gets a fresh processor that writes its group into the shared data.
			Processor rs = entry.factory.get(this);
			rs.setState(data);
			rs.store(source);
		}
	}


	/**
	 * Takes stored data for the next restore or apply; data of an older model is migrated first and
	 * reported with SettingsError, the migrated data being kept.
	 */
	public final void restore(DevsonObject data) throws SettingsError {
		setData(data);
	}


	/**
	 * Restores the sections chosen by the scope into the given channel, as
	 * {@link #restore(Channel, int)}, unless the running thread was interrupted (a cancelled paste).
	 */
	public final void applyTo(Channel target, int scope) throws InterruptedException, RestoreException {
		if(Thread.interrupted()) throw new InterruptedException();
		restore(target, scope);
	}


	/**
	 * Restores this preset's data to the given channel.
	 */
	@SneakyThrows
    public final void restore(Channel target, int scope) {
    	// Clears any earlier cancel; errors, warnings and the settings controller are reset for
    	// this run.
    	cancelled = false;
    	// reset messages
    	errors.clear();
    	warnings.clear();
        settings.reset();
        // The finally block posts pending changes even on cancel or an unexpected exception.
        try {
	        // run restore for each listener
	        for(SectionEntry entry : selectTasks(scope)) {
	        	// check for cancellation
	        	if(cancelled) return;
	        	// Each section gets a fresh processor from its factory, bound to this provider.
	        	Processor rs = entry.factory.get(this);
	        	try {
	        		// apply data if object supports it
	                rs.load(data);
	            } catch (SettingsError ex) {
	                // ignored
	            }
	        	try {
					rs.restore(target);
				} catch (RestoreException ex) {
					// append error and warning messages
					errors.addAll(ex.errors);
					// Section failures are gathered so the remaining sections still run.
					warnings.addAll(ex.warnings);
				} catch (DevsonException ex) {
					errors.add(entry.name + " restore failed: " + ex.getMessage());
				}
	        }
        } finally {
            // notify pending changes
            broadcaster.fireWildcard();
        }
        // check for error(s)
        if(!errors.isEmpty() || !warnings.isEmpty()) throw new RestoreException(errors, warnings);
	}


	/**
	 * Applies the preset to the given channel.
	 */
	public void apply(Channel target, int scope) {
		// Unlike restore, apply keeps the scope and gathers no messages; failures from processor
		// apply pass through.
		this.scope = scope;
		// run restore for each listener
        for(SectionEntry entry : selectTasks(scope)) {
        	Processor rs = entry.factory.get(this);
        	try {
        		// apply data if object supports it
                rs.load(data);
            } catch (SettingsError ex) {
                // ignored
            }
            rs.process(target);
        }
	}

	
	/**
	 * Keeps the sections whose group bits pass BitUtils.isSet against flags, in createPipeline
	 * order.
	 */
	private List<SectionEntry> selectTasks(final int flags) {
		List<SectionEntry> all = createPipeline();
		// create a filtered list by processor groups
		final List<SectionEntry> sectionList = new ArrayList<>();
		for(SectionEntry p : all) {
			if(!BitUtils.isSet(flags, p.groups)) continue;
			sectionList.add(p);
		}
		return sectionList;
	}
}
