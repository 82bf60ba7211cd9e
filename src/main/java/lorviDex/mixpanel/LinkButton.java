/*
 * On click, opens a channel-strip page for the sidechain settings held in this panel's binding and
 * wires the page's buttons to those settings.
 */
package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.bindings.BitBinding;
import lorviDex.fxlibrary.ChannelStripPage;
import lorviDex.widget.LinkPanel;
import lorviDex.channelgen.SidechainSettingsUpdater;
import lorviDex.util.Pair;

public final class LinkButton extends LinkPanel
{
	public LinkButton(Context context)
	{
		super(context);
	}

	@Override
	public final void onClick(int index)
	{
		// Nothing opens while no binding is set.
		if(state.binding == null)
			return;

		ChannelStripPage page = new ChannelStripPage(game);
		page.buildMenu();
		
		SidechainSettingsUpdater stereo = (SidechainSettingsUpdater)state.binding;
		page.routing = stereo;
		if(stereo == null)
		{
			page.close();
			return;
		}
		else
		{
			Pair pair = stereo.getRoutes();
			// The title joins the binding's two routes, so a pair (A, B) gives "Link A / B".
			page.setTitle("Link " + pair.first + " / " + pair.second);
			page.stereoState.setValue(stereo.bypass.getValue(), null);
			page.linkButton.bindValue(page.stereoState);
			// Each of these five buttons binds to the same depth property through a BitBinding
			// with its own constant, so they all edit one shared value.
			page.sideChainButton.bindValue(new BitBinding(stereo.depth, 1024));
			page.panButton.bindValue(new BitBinding(stereo.depth, 2048));
			page.faderMuteButton.bindValue(new BitBinding(stereo.depth, 4096));
			page.polarityButton.bindValue(new BitBinding(stereo.depth, 8));
			page.gainPhantomButton.bindValue(new BitBinding(stereo.depth, 22));
		}
	}
}
