/*
 * Runs an Action on one thread and lets another block in await until it finishes, then rethrows
 * what the action threw. run sets done and notifies under the instance monitor, and await waits on
 * that same monitor, so the error written in run is visible once await leaves its block.
 */
package lorviDex.async;

import lorviDex.devson.DevsonException;
import lorviDex.net2.NetworkException;

public final class BlockingRunnable implements Runnable{
    private final Action action;
    private Exception error;
    private volatile boolean done;

    public BlockingRunnable(final Action action){
        this.action = action;
    }

    public final void await() throws DevsonException, NetworkException, InterruptedException{
        synchronized(this)
        {
            // Waits only once: if woken before done is set, the next check turns that wakeup into
            // an InterruptedException.
            if(!done)
            {
                this.wait();
            }
            if(!done)
            {
                throw(new InterruptedException());
            }
        }
        if(error instanceof NetworkException)
        {
            throw(((NetworkException)error));
        }
        if(error instanceof DevsonException)
        {
            throw(((DevsonException)error));
        }
        if(error instanceof RuntimeException)
        {
            throw(((RuntimeException)error));
        }
    }

    @Override
    public final void run(){
        try
        {
            action.exec();
            error = null;
        }
        catch(RuntimeException e)
        {
            error = e;
        }
        finally
        {
            synchronized(this)
            {
                done = true;
                this.notifyAll();
            }
        }
    }

    public interface Action{
        void exec() throws DevsonException, NetworkException;
    }

}
