package lorviDex.preset2;

import lorviDex.devson.DevsonObject;
import lorviDex.migrate.EqKeyMigration;
import lorviDex.migrate.InsertKeyMigration;
import lorviDex.migration.MigrationRunner;
import lorviDex.migration.ModelMigration;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.settings4.SettingsError;
import lorviDex.target.Target2;
import lombok.SneakyThrows;

/**
 * Implementation of preset data creator and restorer.
 */
public abstract class PresetProvider extends PresetBase implements PresetItem {
	/** Used to cancel tasks. */
	protected volatile boolean cancelled;

	
	/**
	 * The console's meter source becomes the settings controller used to write restored values.
	 */
	public PresetProvider(ConsoleBase<?> console, PropertyBroadcaster broadcaster) {
		super(console, console.createMeterSource(), broadcaster);
	}


	public void cancel() {
		cancelled = true;
	}
	
	
	/**
	 * The preset data as stored JSON object.
	 */
	@Override
	@SneakyThrows
	public final void setData(DevsonObject data) {
		// Data is stored before migration, so the migration works on the same object this provider
		// keeps.
		super.setData(data);
		// perform model migration
        MigrationRunner pipeline = createPipeline();
        pipeline.runMigrations(data);
		// Any migration that ran is signalled by throwing SettingsError; callers such as restore
		// and apply ignore it and go on with the migrated data.
		if(pipeline.migrated) throw new SettingsError();
    }

	/**
	 * Takes stored data for a later restore or apply, as a scene load does. A migration of old
	 * data is not an error here: the migrated data is kept and used.
	 */
	public final void init(DevsonObject data) {
		try {
			setData(data);
		} catch (Exception e) {
			if (!(e instanceof SettingsError)) throw e;
		}
	}

	/**
	 * Steps are numbered model versions 1 then 2; getMeta stamps the version from a pipeline built
	 * the same way, so saved and loaded data agree.
	 */
	private static MigrationRunner createPipeline() {
		MigrationRunner runner = new MigrationRunner();
        runner.addStep(new ModelMigration(1).addMigration(new EqKeyMigration()));
        runner.addStep(new ModelMigration(2).addMigration(new InsertKeyMigration()));
		return runner;
	}
	
	
	/**
	 * Compiles the current data and returns it as a JSON object.
	 */
	public final DevsonObject getMeta() {
		// Console model and device id go into a separate "consoleMeta" group, which the store
		// needs in order to list the file.
		DevsonObject meta = new DevsonObject();
		// append meta information
		Target2 context = this.source.getContext();
		meta.putString("model", context.getModelName());
		meta.putInt("id", context.mixer.getId());
		DevsonObject result = buildData();
		// update model version
		createPipeline().stampVersion(result);
		result.putGroup("consoleMeta", meta);
		return result;
	}
}
