package lorviDex.encoder;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * The client of a console of the processor family (an SQ's {@code PreampDevice}, a CQ's
 * {@code EffectsModule}): the processor-console client on the session, with the host as its driver
 * and a value writer of its own (the dispatcher that sends the console's parameters as records),
 * which becomes the console's connection.
 */
public final class SqClient<C extends ConsoleBase<?>> extends DeviceController<Dispatcher, C> {

    public SqClient(SqSession session) {
        // Each client gets a new ValueWriter and SqHost for its session, so two clients never
        // share a writer.
        super(new ValueWriter(), new SqHost<C>(session), session);
    }
}
