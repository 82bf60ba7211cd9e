package lorviDex.mixer4;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.delay3.Overlay;
import lorviDex.devson.DevsonException;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer8.Mixer;
import lorviDex.observe.Property;
import lorviDex.prefs.MixerInfo;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the connection of one saved mixer entry, shown in the entry dialog under the name:
 * the console's address (or a network search in its place) and the mixes the app may control,
 * either all of them (FoH mode, an empty mix access list) or the ones picked from the console's
 * sections. Nothing is written to the entry before {@link #validate()}.
 * <p>
 * Console types with more connection settings subclass it: they stage their settings in a
 * FreezableBinding when bound, commit it when applied and add their rows to the editor's column.
 * The panels hook in under different names (bind or bindMixer, apply, attach or onAttach,
 * layoutChildren or buildLayout), so each name is called in turn and overrides call super.
 */
public class MixerEditor extends BaseWidget {

	private final TextLabel hostLabel = new TextLabel(game, "IP address:");
	private final Overlay hostField = new Overlay(game, "IP address");
	/**
	 * This starts empty; bind fills it from the entry.
	 */
	private final Property<String> hostText = DataAdapter.named("");
	private final BindableButton searchToggle = new BindableButton(game, "Search");
	private final DataAdapter<Boolean> searchState = DataAdapter.ofValue(false);
	private final BindableButton fohToggle = new BindableButton(game, "FoH Mode");

	/**
	 * True while the entry has full access (FoH mode), false while it is limited to the mixes of
	 * {@link #getEntries()}. Panels whose console has a slot for limited remotes listen to it; it
	 * also notifies them again when the picked mixes change.
	 */
	public final DataAdapter<Boolean> onlineState = DataAdapter.ofValue(true);

	/** Indices (section option indices) of the mixes picked while not in FoH mode. */
	private final List<Integer> entries = new ArrayList<>();
	/** One toggle per section of the console, made when the editor is bound. */
	private final List<BindableButton> mixToggles = new ArrayList<>();

	/** The entry being edited; set when the editor is bound. */
	private MixerInfo entry;

	public MixerEditor(Context context) {
		super(context);
		hostField.bind(hostText);
		searchToggle.bindValue(searchState);
		// The FoH toggle is bound to onlineState, so the toggle being on is FoH mode.
		fohToggle.bindValue(onlineState);
		// The mixes can only be picked outside FoH mode.
		onlineState.addListener((foh, origin) -> {
			// This only reaches toggles that exist when it fires, so createMixToggle sets the
			// visibility of new ones itself.
			for (BindableButton toggle : mixToggles) {
				toggle.setVisible(!foh);
			}
		});

		addChild(hostLabel);
		addChild(hostField);
		addChild(searchToggle);
		addChild(fohToggle);
	}

	/** As {@link #bind}, under the name the HiQNet panel overrides; calls bind. */
	public void bindMixer(MixerInfo entry, Mixer mixer) {
		bind(entry, mixer);
	}

	/**
	 * Shows the entry's address, search flag and mix access. Subclasses call super first and then
	 * stage their own settings from {@code entry.connection}.
	 */
	public void bind(MixerInfo entry, Mixer mixer) {
		// onAttach writes to this entry, so bind must run before apply or validate.
		this.entry = entry;

		// A null hostname is shown as empty text.
		hostText.setValue(entry.hostname == null ? "" : entry.hostname, this);
		// An entry without an address searches, as the mixer list shows it.
		searchState.setValue(entry.search || entry.hostname == null, this);

		// Clearing drops the picks of a previously bound entry.
		entries.clear();
		// An empty list means FoH. A -1 anywhere also means FoH, yet the other indices are still
		// staged. For example, [-1, 3] gives FoH with 3 picked.
		boolean foh = entry.mixAccess.isEmpty();
		for (Integer index : entry.mixAccess) {
			// -1 marks FoH mode.
			if (index == -1) foh = true;
			else entries.add(index);
		}

		// The old toggles are removed and disposed first, so rebinding does not stack a second
		// set.
		for (BindableButton toggle : mixToggles) {
			removeChild(toggle);
			toggle.dispose();
		}
		mixToggles.clear();
		ChoiceOption<String>[] sections = mixer.getSectionStrings();
		// With no sections there are no mix toggles, and only FoH mode then passes validation.
		if (sections != null) {
			for (ChoiceOption<String> section : sections) {
				mixToggles.add(createMixToggle(section));
			}
		}
		// This is set after the toggles exist, so its listeners reach the new toggles.
		onlineState.setValue(foh, this);
	}

	private BindableButton createMixToggle(final ChoiceOption<String> section) {
		final BindableButton toggle = new BindableButton(game, section.getLabel());
		// The toggle starts from the staged picks, so the entries must be filled before toggles
		// are made.
		DataAdapter<Boolean> picked = DataAdapter.ofValue(entries.contains(section.index));
		toggle.bindValue(picked);
		picked.addListener((on, origin) -> {
			Integer index = section.index;
			// An Integer argument makes this remove the value, not the position. Removing before
			// adding also keeps the list free of duplicates.
			entries.remove(index);
			if (on) entries.add(index);
			// Listeners of the access state also depend on how many mixes are picked.
			onlineState.notifyListeners(this);
		});
		// Toggles start hidden in FoH mode, matching the ones already shown.
		toggle.setVisible(!onlineState.getValue());
		addChild(toggle);
		return toggle;
	}

	/** The mixes picked for limited access; empty or ignored in FoH mode. */
	public List<Integer> getEntries() {
		// This is the list itself, not a copy, so a caller's changes reach what onAttach writes.
		return entries;
	}

	/**
	 * Checks the input and writes it to the entry (through {@link #apply()}).
	 *
	 * @throws DevsonException when no address is given while search is off, or no mix is picked
	 *                         outside FoH mode; nothing is written then.
	 */
	public void validate() throws DevsonException {
		// With search on, an empty address is allowed. The address is trimmed, so blanks count as
		// empty.
		if (!searchState.getValue() && getHost().isEmpty()) {
			throw new DevsonException("Enter the IP address of the mixer or use Search");
		}
		// Both checks run before apply, so a failing entry is left unchanged.
		if (!onlineState.getValue() && entries.isEmpty()) {
			throw new DevsonException("Pick at least one mix or use FoH Mode");
		}
		apply();
	}

	private String getHost() {
		String text = hostText.getValue();
		// Null text counts as empty.
		return text == null ? "" : text.trim();
	}

	/** Writes the editor's settings to the entry; subclasses call super and commit their own. */
	public void apply() {
		// The chain runs apply, then attach, then onAttach. An override of any link keeps the rest
		// only if it calls super.
		attach();
	}

	/** As {@link #apply()}, under the name the Qu panel overrides; calls onAttach. */
	public void attach() {
		onAttach();
	}

	/** Writes the address, search flag and mix access (empty in FoH mode) to the entry. */
	public void onAttach() {
		String host = getHost();
		// An empty address is stored as null, which bind reads back as searching.
		entry.hostname = host.isEmpty() ? null : host;
		entry.search = searchState.getValue();
		// FoH is stored as an empty list and never as -1. Picks are written only outside FoH.
		entry.mixAccess.clear();
		if (!onlineState.getValue()) {
			entry.mixAccess.addAll(entries);
		}
	}

	/**
	 * One column: the address row, the search and FoH toggles, the mixes outside FoH mode and then
	 * the rows the subclass adds in {@link #layoutChildren(LinearLayout, Vec2)}.
	 */
	@Override
	public LayoutItem buildLayout() {
		// Value controls take the width of the column and the height of the dialog's name row.
		Vec2 fieldSize = new Vec2(-1, Metrics.rowHeight * .7f);
		// The fields use width -1, which getPreferredSize treats as flexible.
		LinearLayout column = new FlexLayout(0, Metrics.spacing);

		DockLayout hostRow = new DockLayout(Metrics.spacing);
		hostRow.setLeftChild(hostLabel);
		hostRow.centerChild = hostField;
		hostRow.setHeight(fieldSize.y);
		column.addChild(hostRow);

		searchToggle.setSize(fieldSize.x, fieldSize.y);
		column.addChild(searchToggle);
		fohToggle.setSize(fieldSize.x, fieldSize.y);
		column.addChild(fohToggle);
		for (BindableButton toggle : mixToggles) {
			// Hidden toggles (in FoH mode) take no row, so switching mode needs the layout
			// rebuilt.
			if (toggle.isVisible()) {
				toggle.setSize(fieldSize.x, fieldSize.y);
				column.addChild(toggle);
			}
		}

		// The subclass's rows always come after the base rows.
		layoutChildren(column, fieldSize);
		return column.getLayout();
	}

	/**
	 * Adds the subclass's rows to the editor's column; fieldSize is the size of a value control.
	 * Calls {@link #buildLayout(LinearLayout, Vec2)}, the same hook under the HiQNet panel's name.
	 */
	public void layoutChildren(LinearLayout column, Vec2 fieldSize) {
		// This leads to the other name, so overriding either hook works as long as overrides call
		// super.
		buildLayout(column, fieldSize);
	}

	/** As {@link #layoutChildren(LinearLayout, Vec2)}. The base editor has no further rows. */
	public void buildLayout(LinearLayout column, Vec2 fieldSize) {
	}

	/**
	 * The size the column needs; a flexible width (the fields take the dialog's width) counts as 0,
	 * the dialog adds the room for its labels to it.
	 */
	public FloatBox getPreferredSize() {
		Vec2 size = computeLayout().getSize();
		// Negative sizes count as 0. For example, the flexible width -1 gives 0.
		return new FloatBox(0, 0, Math.max(size.x, 0), Math.max(size.y, 0));
	}
}
