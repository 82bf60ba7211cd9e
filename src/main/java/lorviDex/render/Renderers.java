package lorviDex.render;

import lorviDex.app.Context;
import lorviDex.session.SessionModel;

/**
 * Makes the renderers the dynamics panels show in their centre. The panels that follow the
 * console's scale and those that take the default scale differ in their gauges only, so both get
 * the same renderer: a {@link DynamicsRenderer} titled with the panel's choice.
 */
public final class Renderers {

	/** The renderer of a panel whose gauge follows the console's scale. */
	public SessionModel createConsoleRenderer(Context context, boolean expanded, String label) {
		// Both methods build the same renderer; the scales differ in the gauges only, so a change
		// here applies to both kinds of panel.
		return new DynamicsRenderer(context, expanded, label);
	}

	/** The renderer of a panel whose gauge takes the default scale. */
	public SessionModel createDefaultRenderer(Context context, boolean expanded, String label) {
		return new DynamicsRenderer(context, expanded, label);
	}
}
