package lorviDex.picker;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.popup.ListPopup;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the console that files are to be used for when none is connected: first the
 * console model (by brand), then, for a model with several variants, the variant. The newest
 * firmware of the pick is handed on with the mixer model of a console made for it.
 */
public final class FilePicker {

	/** Told the picked console. */
	public interface Listener {
		void picked(Target2 target, MixerBase mixer);
	}

	private final Context context;
	private final Listener listener;

	public FilePicker(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Opens the list of console models. */
	public void show() {
		// models and names are filled in step, so the index the popup returns picks the model at
		// that position.
		final List<AbstractMixer> models = new ArrayList<>();
		final List<String> names = new ArrayList<>();
		for (Brand brand : AbstractMixer.createBrands().brands) {
			for (AbstractMixer model : brand.models) {
				models.add(model);
				names.add(brand.name + " " + model.getName());
			}
		}
		new ListPopup<>(context, "Select console", names.toArray(), index -> pickVariant(models.get(index)))
				.buildMenu();
	}

	private void pickVariant(final AbstractMixer model) {
		final String[] sections = model.getSectionNames();
		// A null or empty section list passes null on, and a single section is used without asking
		// the user.
		if (sections == null || sections.length <= 1) {
			pickFirmware(model, sections == null || sections.length == 0 ? null : sections[0]);
			return;
		}
		new ListPopup<>(context, model.getName(), sections, index -> pickFirmware(model, sections[index]))
				.buildMenu();
	}

	private void pickFirmware(AbstractMixer model, String section) {
		Target2 target = model.findFirmware(section);
		// When there is no firmware for the pick, nothing happens and the listener is never told.
		if (target == null) {
			return;
		}
		// The console built here is used only for its mixer model.
		ConsoleBase<?> console = target.createConsole();
		listener.picked(target, console.model);
	}
}
