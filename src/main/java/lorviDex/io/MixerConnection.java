/*
 * Finds mixers on the network and connects to one. start opens a socket on the local address, and
 * discovery goes on even if that fails; each session announcement becomes a DeviceInfo passed to
 * onAdded. startOn connects the MixerSession to the chosen host, sends a ConnectRequest carrying
 * the receiver's port, opens the session and waits until it is ready. It then makes this object
 * the listener and opens the session again. A DeviceIdentity item becomes a device named by model
 * kind and goes to onAdded or onRemoved, depending on the running flag. Errors and closed channels
 * are reported as text through onAdded.
 */
package lorviDex.io;

import lorviDex.connection.ConnectionListener;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.messages.ChannelSet;
import lorviDex.messages.ConnectRequest;
import lorviDex.messages.DeviceIdentity;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetChannel;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.ping.Listener;
import lorviDex.protocol.MixerCommand;
import lorviDex.protocol.MixerItem;
import lorviDex.protocol.MixerNotice;
import lorviDex.session.MixerSocket;
import lorviDex.session.MixerSocketImpl;
import lorviDex.session.SessionInfo;
import lorviDex.session.SessionListener;

import java.net.SocketException;

public final class MixerConnection extends AbstractDiscovery implements ConnectionListener, SessionListener, Listener
{
	private final MixerSocket mixerSession = new MixerSocketImpl();
	private final MixerSession mixer = new MixerSession();
	private boolean running = false;

	public MixerConnection(final DevsonObject s)
	{
		super(s);

		mixerSession.setListener(this);
		// The mixer's udp flag is set when quConType is 0, which is also the default passed here.
		mixer.udp = s.getAs("quConType", 0, Integer.class) == 0;
	}

	@Override
	public final void start()
	{
		running = true;
		try
		{
			mixerSession.open(localAddress());
		}
		catch (NetworkException | SocketException e)
		{
			// discovery just continues
		}
	}

	@Override
	public final void startOn(final HostTarget t)
	{
		mixer.owner = this;

		// With running false, a DeviceIdentity that arrives later goes to onRemoved rather than
		// onAdded.
		running = false;

		try
		{
			mixer.connector.init(1);
			mixer.connector.connect(t.address);
			int port = mixer.receiver.getPort();
			ConnectRequest request = new ConnectRequest();
			// The receiver's port travels in the ConnectRequest, which is sent before the session
			// is first opened.
			request.port = port;
			mixer.send((MixerCommand) request);
			mixer.openSession();
			mixer.connector.waitReady();
		}
		catch (NetworkException e)
		{
			onAdded("Could not connect: " + e.getMessage());
			return;
		}
		catch (AbortException e)
		{
			// An abort ends quietly: no message is posted and no listener is set.
			return;
		}

		// This object becomes the listener, and the session is opened a second time, only after
		// waitReady returns without an exception.
		mixer.listener = this;
		mixer.openSession();
	}

	@Override
	public final void restart()
	{
		mixerSession.close();
	}

	@Override
	public final void resume()
	{
		mixerSession.close();
	}

	@Override
	public final void shutdown()
	{
		mixerSession.close();
		mixer.close();
	}

	@Override
	public final void onSessionInfo(SessionInfo info) {
		DeviceInfo device = new DeviceInfo(
			info.name, "", new HostTarget(info.address), null);

		onAdded(device);
	}

	@Override
	public final void onChannelLayout(ChannelSet m) 
	{
	}

	@Override
	public final void onNotice(MixerNotice m) 
	{
	}

	@Override
	public final void onItem(final MixerItem m) 
	{
		if (m instanceof DeviceIdentity)
		{
			DeviceIdentity d = (DeviceIdentity) m;

			String modelName = "Unknown";
			// Kinds 1 to 5 map to model names; any other value keeps "Unknown".
			switch (d.kind)
			{
			case 1: modelName = "Qu16"; break;
			case 2: modelName = "Qu24"; break;
			case 3: modelName = "Qu32"; break;
			case 4: modelName = "QuPac"; break;
			case 5: modelName = "QuSB"; break;
			}

			DeviceSettings settings = new DeviceSettings(mixer);
			DeviceInfo device = new DeviceInfo(
				modelName, d.getName(), new HostTarget(mixer.device.getAddress()), settings);

			if (running)
				onAdded(device);
			else
				onRemoved(device);
		}
	}

	@Override
	public final void onChannelClosed(final NetChannel f) 
	{
		final MixerSession a = (MixerSession) f;

		onAdded("Mixer closed connection. Too many devices?");
	}

	@Override
	public final void onChannelOpened(final NetChannel f) 
	{
		MixerSession a = (MixerSession) f;
	}
}
