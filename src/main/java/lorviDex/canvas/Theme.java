package lorviDex.canvas;

import java.util.ArrayList;
import java.util.List;

import lorviDex.annotations.FieldOption;
import lorviDex.css.Stylesheet;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;

/**
 * A style theme stored with the layouts: its name and its style sheet text. The annotated fields
 * are read by ObjectBinder and written back by {@link #toDescriptor()} under the same keys; the
 * rules parsed from the text are kept in {@link #rules} while the theme is loaded.
 */
public final class Theme
{
	@FieldOption(description = "name")
	public String name = "";
	
	/** The style sheet text of the theme. */
	@FieldOption(description = "css")
	public String css = "";
	
	/** The rules parsed from {@link #css}; not stored. */
	public final transient List<Stylesheet.Rule> rules = new ArrayList<>();
	
	/** The stored form of the theme: its annotated fields. */
	public final DevsonObject toDescriptor()
	{
		return Reflector.toDevsonObject(this, false);
	}
}
