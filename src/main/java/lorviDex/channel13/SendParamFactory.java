package lorviDex.channel13;

import lorviDex.channel12.ChannelModule;
import lorviDex.factory.ParamFactory;
import lorviDex.fader.Send;
import lorviDex.fader.SendFactory;
import lorviDex.observe.Property;
import lorviDex.route.RouteConfig;
import lorviDex.timing.ParamUtil;

/**
 * Creates the send parameters of one route.
 */
public final class SendParamFactory
    extends SendFactory<ChannelModule>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 *            The parent bus channel.
	 */
	public SendParamFactory(ChannelModule channel, RouteConfig routeConfig)
	{
		super(channel, routeConfig);
	}
	
	@Override
	public final Send createSend(int id)
	{
		// The virtual ID is offset by the route's start, so send 2 of a route starting at 8 gets
		// ID 10.
		final TapParameter send = new TapParameter(config.start+id);
		
		// route type 4 uses the sub send messages, type 7 the main send messages; other types get none
		send.addPan(bindParam(config.type == 4 ? channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enSubSendLevel/"+id) : config.type == 7 ? channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enMainSendLevel/"+id) : null, ranges.range("sendsLevel")));
		send.addStereo(bindParam(config.type == 4 ? channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enSubMixSendEnableIn/"+id) : config.type == 7 ? channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enMainSendEnableIn/"+id) : null, true));
		final ParamFactory paramFactory_ = this.paramFactory;
		// The pre-fade switch is created as an integer with initial 0 and owned by the send, and
		// is set as the send's message and registered for automation.
		final Property<Integer> preFade = paramFactory_.createIntWith(config.type == 4 ? channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enSubMixSendsPreFadeIn/"+id) : config.type == 7 ? channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enMainSendPreFadeIn/"+id) : null, 0, send);
		send.setMessage(preFade);
		automation.register(preFade);
		
		// Only even ids get a pan, bound to the message of the next odd id: send 0 uses pan/1,
		// send 2 uses pan/3.
		if ((id) % 2 == 0)
		{
			final Property<Float> pan = paramFactory_.createFloatWith(config.type == 4 ? channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enSubSendPan/"+(id + 1)) : config.type == 7 ? channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enMainSendPan/"+(id + 1)) : null, 0f, ranges.panRange);
			send.addBinding(pan);
			// Writes the current pan value right after binding, before automation registration.
			ParamUtil.writeCurrent(pan, null);
			automation.register(pan);
		}
		
		return send;
	}
}
