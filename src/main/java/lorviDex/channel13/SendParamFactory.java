/*
 * Creates one send, a TapParameter, for a position in a route's target list. It adds level, on,
 * tap (pre-fade) and, for even positions, pan controls. Message names depend on route type, and
 * both the tap and pan controls are registered with automation.
 */
package lorviDex.channel13;

import lorviDex.channel12.ChannelModule;
import lorviDex.data.AdapterFactory;
import lorviDex.send2.SendParam;
import lorviDex.send2.AbstractSendFactory;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.timing.ParamUtil;

/**
 * Creates the send parameters of one route.
 */
public final class SendParamFactory
    extends AbstractSendFactory<ChannelModule>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 *            The parent bus channel.
	 */
	public SendParamFactory(ChannelModule channel, BusRouteConfig routeConfig)
	{
		super(channel, routeConfig);
	}
	
	@Override
	public final SendParam getSend(int id)
	{
		// The virtual id is the route offset plus the position; for example, offset 8 and id 3
		// give 11.
		final TapParameter send = new TapParameter(routing.offset+id);
		
		// route type 4 uses the sub send messages, type 7 the main send messages; other types get none
		send.setLevel(createFloatControl(routing.type == 4 ? factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enSubSendLevel/"+id) : routing.type == 7 ? factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enMainSendLevel/"+id) : null, channelInput.getParam("sendsLevel")));
		send.setOn(createBoolControl(routing.type == 4 ? factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enSubMixSendEnableIn/"+id) : routing.type == 7 ? factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enMainSendEnableIn/"+id) : null, true));
		final AdapterFactory paramFactory_ = this.paramFactory;
		// The send, which supplies a tap-position converter, is passed to createIntFrom along with
		// 0.
		final Property<Integer> preFade = paramFactory_.createIntFrom(routing.type == 4 ? factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enSubMixSendsPreFadeIn/"+id) : routing.type == 7 ? factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enMainSendPreFadeIn/"+id) : null, 0, send);
		send.setTap(preFade);
		automation.register(preFade);
		
		// Only even positions get a pan, and its message suffix is id + 1; for example, id 0 uses
		// "/1" and id 2 uses "/3". Odd sends get no pan.
		if ((id) % 2 == 0)
		{
			final Property<Float> pan = paramFactory_.createFloatWith(routing.type == 4 ? factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enSubSendPan/"+(id + 1)) : routing.type == 7 ? factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enMainSendPan/"+(id + 1)) : null, 0f, channelInput.pan);
			send.setPan(pan);
			// The pan's current value is written out with a null source right after it is created.
			ParamUtil.writeCurrent(pan, null);
			automation.register(pan);
		}
		
		return send;
	}
}
