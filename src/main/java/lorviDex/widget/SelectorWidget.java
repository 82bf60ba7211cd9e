package lorviDex.widget;

import lorviDex.observe.Property;
import lorviDex.rta.RtaSource;

/**
 * Source selector of a console analyser line: besides the source address it holds the analyser
 * values the selector shows, one float per point of the line, set by the subclass to the size the
 * console sends.
 */
public abstract class SelectorWidget extends RtaSource {
	/** The analyser values of the line; null until the subclass sets it. */
	protected Property<float[]> adapter;

	protected SelectorWidget() {
		super();
	}
}
