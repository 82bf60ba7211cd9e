package lorviDex.modeview;

import lorviDex.app.Context;
import lorviDex.automix2.EffectDevice;
import lorviDex.mix2.MixService;
import lorviDex.routing.RoutingHost;
import lorviDex.views.ViewMode;
import lorviDex.widget.ViewBase;

/**
 * The page of a channel view mode that has no page of its own: it is titled with the mode's label
 * and shows the channel panel of the console's node factory, for the channel selected in the
 * application's mix service.
 */
public final class ModeView extends EffectDevice<ViewBase> {
	private final ViewMode mode;

	public ModeView(Context context, ViewMode mode) {
		super(context.pageContext, mode.typeId,
				((MixService) context.app.getService2()).selection.channel.getValue());
		this.mode = mode;
	}

	@Override
	protected String getName() {
		return mode.label;
	}

	@Override
	protected ViewBase selectNext() {
		// Each call builds a new panel through the host's node factory.
		return ((RoutingHost) host).nodeFactory.createPanel(context);
	}
}
