package lorviDex.canvas;

import lorviDex.annotations.FieldOption;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;

/**
 * The stored options of a layout. Every annotated field is written by {@link #toConfig()} and
 * read back by ObjectBinder under the key given in its annotation, the keys the layout settings
 * dialog edits.
 */
public final class LayoutSettings
{
	/** Name of the layout shown in lists and titles. */
	@FieldOption(description = "name")
	public String name = "";
	
	/**
	 * What the layout is opened for: 0 a normal layout, 1 the override of the mixer layout, 2 the
	 * layout opened on startup. Stored under the dialog's "behavior" key.
	 */
	@FieldOption(description = "behavior")
	public int type = 0;
	
	/** True makes every element of the layout read-only. */
	@FieldOption(description = "readonly")
	public boolean readOnly = false;
	
	/**
	 * 0 when one bank serves both orientations (combined), 1 when portrait and landscape have
	 * banks of their own (separate). Stored under the dialog's "orientation" key.
	 */
	@FieldOption(description = "orientation")
	public int orientationMode = 0;
	
	/** True shows the main top menu above the layout. */
	@FieldOption(description = "showMixerMenu")
	public boolean showMixerMenu = false;
	
	/** Room kept free around each element when the layout is shown; none unless set. */
	public float spacing = 0f;
	
	/** Grid size step the editor uses for this layout. */
	@FieldOption(description = "sizeIndex")
	public int sizeIndex = 0;
	
	/** Password asked for when leaving the layout, or null when none is set. */
	@FieldOption(description = "password")
	private String password;
	
	/** The annotated fields as a config object, under their keys. */
	public final DevsonObject toConfig()
	{
		// spacing has no FieldOption, so it has no key for ObjectBinder to read it back under.
		return Reflector.toDevsonObject(this, false);
	}
	
	public final boolean hasPassword()
	{
		// Null and empty text both count as no password.
		return this.password != null && !this.password.isEmpty();
	}
	
	/** Sets the password asked for on exit; null or empty text removes it. */
	public final void setPassword(String password)
	{
		// Empty text is stored as null, so an unset password has only one form in this field.
		this.password = password == null || password.isEmpty() ? null : password;
	}
}
