package lorviDex.encoder;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.packet.ControlMessage;
import lorviDex.packet.MessageBase;
import lorviDex.processor.ProcessorState;
import lorviDex.protocol.IntRecord;

/**
 * The session state of a console of the processor family (the SQ's {@code PreampDevice}, the CQ's
 * {@code EffectsModule}): once started it waits for the console, and the first record,
 * frame, command or message the console sends marks the session as synced (its listeners are told).
 * The 15 s timer of the host reports a console that never answers.
 */
public final class SqHost<C extends ConsoleBase<?>> extends DeviceHost<C> {

    public SqHost(ProcessorState session) {
        super(session);
    }

    @Override
    protected void onStart() {
        // Only while running does an answer stop the timer and report the sync, so a message that
        // arrives before onStart does neither.
        running = true;
        timer.start();
    }

    @Override
    public void onEvent(IntRecord event) {
        // Only the arrival counts, not the record's content.
        answered();
    }

    @Override
    public void onData(byte[] data) {
        answered();
    }

    @Override
    public void onCommand(ControlMessage value) {
        answered();
    }

    @Override
    public void onMessage(MessageBase message) {
        answered();
    }

    /** The console answered: a waiting session is synced now. */
    private void answered() {
        // A message on a session that was never started does nothing. The flag is not cleared
        // here, so every later message repeats the stop and the notify.
        if (running) {
            timer.stop();
            notifyStarted();
        }
    }
}
