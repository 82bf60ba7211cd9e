package lorviDex.style;

/**
 * Colours of something that can be switched on: the box when off and the box when on (enabled).
 *
 * @param <C> colour type
 */
public class ToggleStyle<C> {
	/**
	 * Both boxes are final and built here, so callers set their colours rather than replace them.
	 */
	public final BoxStyle<C> normal = new BoxStyle<>();
	public final BoxStyle<C> enabled = new BoxStyle<>();
}
