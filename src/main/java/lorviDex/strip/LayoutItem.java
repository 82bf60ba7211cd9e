/*
 * Describes one strip layout entry, identified by id, with stored sizing fields and a free-form
 * extra map, plus the runtime fields visible, width, ratio and expand, which carry no FieldOption.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;
import lorviDex.devson.DevsonObject;

public final class LayoutItem {
	@FieldOption(description = "id")
	public String id;
	@FieldOption(description = "height")
	public float height;
	@FieldOption(description = "heightP")
	public float heightP;
	@FieldOption(description = "disableFill")
	public boolean disableFill;
	@FieldOption(description = "extra")
	public DevsonObject extra = new DevsonObject();

	public boolean visible;

	/** Runtime sizing of the item's view: width, width to height ratio, and whether it takes the space left. */
	public float width;
	public float ratio;
	public boolean expand;

	/**
	 * Leaves id null until a binder or caller fills it.
	 */
	public LayoutItem() {}

	public LayoutItem(String id) {
		this.id = id;
	}

	/**
	 * The copy shares the same extra object as the source, so extras changed on one show on the
	 * other; width, ratio and expand keep their defaults.
	 */
	public LayoutItem(LayoutItem other) {
		this.id = other.id;
		this.height = other.height;
		this.heightP = other.heightP;
		this.disableFill = other.disableFill;
		this.visible = other.visible;
		this.extra = other.extra;
	}

	public final String getName() {
		return id;
	}

	/**
	 * True only when the item is visible and fill is not disabled; visible starts false, so a new
	 * item does not fill until marked visible.
	 */
	public final boolean shouldFill() {
		return !disableFill && visible;
	}
}
