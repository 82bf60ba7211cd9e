/*
 * Strip layouts share an ordered item list and an auto-resize flag here, while subclasses supply
 * the fader, slider and button settings.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;
import lorviDex.data.FieldAdapter;
import lorviDex.usersettings.KnobSettings;
import lorviDex.settings4.BaseSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a mixer channel strip: an ordered list of items plus the fader, slider and channel button settings.
 */
public abstract class FaderLayout {
	/**
	 * Final, so the list object never changes; AppSettings.write clears and refills this same list
	 * in place.
	 */
	@FieldOption(description = "items")
	public final List<LayoutItem> items = new ArrayList<>();
	@FieldOption(description = "autoResizeHiddenItems")
	public boolean autoResizeHiddenItems = false;

	/**
	 * Calls resetItems, so every new layout, WrappedLayout included, starts with the four items
	 * chBtn, pan, mute and fader.
	 */
	public FaderLayout() {
		resetItems();
	}

	public abstract FaderSettings getFaderSettings();

	public abstract KnobSettings getSliderSettings();

	public abstract ChButtonConfig getChButtonSettings();

	/**
	 * Builds a new list on each call, holding one setting whose FieldAdapter reads and writes
	 * autoResizeHiddenItems on this layout.
	 */
	public final List<BaseSetting<?>> getLayoutSettings() {
		List<BaseSetting<?>> tmp = new ArrayList<>();
		tmp.add(new BaseSetting<>("Auto resize", "Automatically resize the fader to fill the available space if some UI items are currently not visible.")
			.setProvider(new FieldAdapter<Boolean>(() -> autoResizeHiddenItems, v -> autoResizeHiddenItems = v))
		);
		return tmp;
	}

	/**
	 * Clears first, so calling this discards any custom or loaded items and leaves exactly the
	 * four defaults.
	 */
	public final void resetItems() {
		items.clear();
		items.add(new LayoutItem("chBtn"));
		items.add(new LayoutItem("pan"));
		items.add(new LayoutItem("mute"));
		items.add(new LayoutItem("fader"));
	}
}
