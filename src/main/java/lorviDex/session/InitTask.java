package lorviDex.session;

import lorviDex.devson.DevsonObject;
import lorviDex.state2.ObservableState;

/** Sends the INIT command over the link when started. */
public final class InitTask extends ObservableState
{
    final SocketIoClient link;

    public InitTask(SocketIoClient link)
    {
        this.link = link;
    }

    @Override
    public final void onStart()
    {
        final DevsonObject message = new DevsonObject();

        // INIT command with a random request id and empty arguments
        message.putString("cmd", "INIT");
        // Request id lies in 0 to 32766, since the cast truncates a value below 32767.
        message.putInt("id", (int)(32767 * Math.random()));
        final DevsonObject args = new DevsonObject();
        message.putGroup("args", args);

        link.sendMessage(message);
    }

    @Override
    public final void onStop()
    {
        // Nothing to clean up
    }
}
