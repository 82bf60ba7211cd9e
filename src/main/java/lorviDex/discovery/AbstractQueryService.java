package lorviDex.discovery;

import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.event.Consumer2;
import lorviDex.net2.NetworkException;
import lorviDex.net2.UdpTransport;
import lorviDex.ping.HostTarget;

import java.net.SocketException;

/**
 * Runs discovery through a querier and receives its results as the querier's consumer.
 */
public abstract class AbstractQueryService extends AbstractDiscovery implements Consumer2<DeviceInfo>
{
	public final      UdpTransport   transport;
	protected final   ResponseQuerier querier;
	protected         boolean         running;
	protected         boolean         failed  = false;

	public AbstractQueryService(DevsonObject opts, ResponseQuerier querier)
	{
		super(opts);

		this.querier              = querier;
		this.transport            = querier.socket;
		// Registers this service's result hook as the querier's consumer before any query is sent.
		querier.setResult(this::handleResult);
	}

	/**
	 * Receives each device the querier reports: while a broadcast scan runs (start) it is reported
	 * as found; after startOn, the first reply gets its session and is reported as connected.
	 */
	public abstract void handleResult(Object result);

	@Override
	public final void start() throws NetworkException
	{
		running                   = true;
		// Clearing the fixed address makes the query a broadcast on the local broadcast address.
		this.querier.address      = null;

		try
		{
			querier.query(this.localAddress());
		}
		catch(NetworkException | SocketException e)
		{
			throw new NetworkException(e);
		}
	}

	@Override
	public final void startOn(HostTarget target)
	{
		failed    = false;
		running   = false;
		// A fixed target switches the querier to direct mode; the null argument is ignored in that
		// mode.
		this.querier.address = target.address;

		try
		{
			this.querier.query(null);
		}
		catch(NetworkException e)
		{
			// A failed targeted query is reported as an added name holding the error text, not
			// thrown.
			this.onAdded(e.getMessage());
		}
	}

	@Override
	public final void restart()
	{
		// Restart and resume both only stop the pending sends; neither sends a new query.
		querier.finish();
	}

	@Override
	public final void resume()
	{
		querier.finish();
	}

	@Override
	public final void shutdown()
	{
		querier.finish();
		// Shutdown closes the shared transport even when the querier has not been activated.
		this.transport.close();
	}
}
