package lorviDex.zoom;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Zoom levels of the layout canvas. The layout editor cycles through the levels 0, 1 and 2, its
 * edit modes; the canvas hands the level on to each of its items.
 */
public final class Zoom {

	/**
	 * Only holds ZoomLevel. Its source retention means nothing checks it at run time.
	 */
	private Zoom() {
	}

	/** Marks an int that holds a zoom level (0 to 2). */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	public @interface ZoomLevel {
	}
}
