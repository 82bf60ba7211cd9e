package lorviDex.style;

/**
 * Colours of a curve diagram such as an EQ graph: the curve, the gain line, and while enabled the gain line, the gain-reduction line and the level area.
 *
 * @param <C> colour type
 */
public class DiagramStyle<C> {
	/**
	 * Every colour starts null until the theme or a caller sets it.
	 */
	public C color;
	public C gainLine;
	public C enabledGainLine;
	public C enabledGrLine;
	public C enabledLevelArea;
}
