/*
 * Channel element whose module shows one fader per send of the bound channel. bindData picks the
 * send list and rebuilds the FaderList only when it is absent or its fader count no longer
 * matches. It then pushes current values into the bank, and layoutChildren gives the bank the
 * view's full bounds.
 */
package lorviDex.channel2;

import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.mixer29.FaderList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.send2.SendParam;
import lorviDex.widget.ViewBase;

public final class ChannelSends extends ChannelBase
{
	@Override
	public final String getTypeKey()
	{
		return "channelSends";
	}

	@Override
	public final String getDisplayName()
	{
		return "Sends";
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		return new ChannelSendsView(context);
	}

	static final class ChannelSendsView extends ViewBase implements FaderList.SizeListener
	{
		private FaderList sendBank;

		ChannelSendsView(final Context context)
		{
			super(context);
		}

		@Override
		public final void handleInput(final OverviewDevice od)
		{
		}

		@Override
		public final void bindData(final Channel channel, final ConsoleBase<?> cnsl)
		{
			ChoiceOption<SendParam>[] sends;
			// A channel without linked channels gets an empty array, which yields a bank of zero
			// faders.
			if (!channel.hasLinkedChannels())
			{
				sends = new ChoiceOption[0];
			}
			else
			{
				sends = channel.mixer.selectSends(cnsl);
			}

			boolean changed = sendBank == null;
			if (sendBank != null)
			{
				// For example, 4 faders against 6 sends forces a rebuild, and children.clear()
				// drops the old bank before the new one is added.
				final boolean sendOk = sendBank.children.size() == sends.length;
				if (!sendOk)
				{
					changed = true;
					children.clear();
				}
			}
			if (changed)
			{
				sendBank = new FaderList(game, sends.length, this);
				sendBank.autoCount = false;
				addChild(sendBank);
			}
			sendBank.updateFaders(cnsl, channel, sends, 0);
			// Lays out a new bank only when the view already has a width; until then layoutChildren
			// sets its bounds later.
			if (changed && width > 0.0f)
			{
				layoutChildren();
			}

		}

		@Override
		public final void layoutChildren()
		{
			if (sendBank == null)
			{
				// layoutChildren may run before any bindData, so an empty bank is created to take
				// the bounds. bindData replaces it only if the send count is nonzero.
				sendBank = new FaderList(game, 0, this);
				addChild(sendBank);
			}
			sendBank.setBounds(x, y, width, height);
		}

		@Override
		public final void onResize(final int newSize)
		{
		}
	}
}
