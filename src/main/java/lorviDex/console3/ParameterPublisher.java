/*
 * Turns property values into parameter events sent on the console link. publishValue builds a
 * keyed Parameter from a property's value and queues it on the dispatcher's timer with sendEvent
 * as its processor. sendEvent wraps it in an Event and writes it through the ConsoleLink found in
 * setHandler. find and handle both lead into publishValue, so the timer decides when each value
 * actually goes out.
 */
package lorviDex.console3;

import lorviDex.client.BaseClient;
import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import serialisation.ConsoleValueOuterClass;
import serialisation.EventOuterClass;
import serialisation.ParameterEventOuterClass;
import serialisation.ParameterOuterClass;

public final class ParameterPublisher
extends TimeoutDispatcher
{
    private ConsoleLink consoleLink;

    public ParameterPublisher()
    {
        super(90);
    }

    @Override
    public final void setHandler(final BaseClient<?, ?> owner, final ConsoleBase<?> tx)
    {
        super.setHandler(owner, tx);
        // The link is the owner's settings object. It must be set before any queued value is
        // processed, since sendEvent writes through it.
        consoleLink = (ConsoleLink)owner.getSettings();
    }

    @Override
    public final <T> void find(final Property<T> prop)
    {
        publishValue(prop);
    }

    /**
     * A property queued without a processor of its own is published when its period ends.
     */
    @Override
    protected final void handle(final Property<?> prop)
    {
        publishValue(prop);
    }

    public final void publishValue(Property<?> prop)
    {
        final var value = prop.getValue();
        final var parameter = ParameterOuterClass.Parameter.newBuilder();
        final var result = ConsoleValueOuterClass.ConsoleValue.newBuilder();

        parameter.setKey(prop.getName());
        // Booleans go out as int32 1 or 0. A value of any type other than the four checked here is
        // dropped without sending.
        if(value instanceof Float)
        {
            result.setFloat((float)value);
        }
        else if(value instanceof Boolean)
        {
            result.setInt32((boolean)value ? 1 : 0);
        }
        else if(value instanceof Integer)
        {
            result.setInt32((int)value);
        }
        else if(value instanceof String)
        {
            result.setString((String)value);
        }
        else
        {
            return;
        }

        parameter.setValue(result.build());
        publish(prop.getName(), parameter.build());
    }

    public final void publish(final String path, final ParameterOuterClass.Parameter content)
    {
        // Queued entries are keyed by the property's name, with sendEvent as their processor.
        timer.putWithProcessor(path, content, this::sendEvent);
    }

    private void sendEvent(final ParameterOuterClass.Parameter request)
    {
        final var event = EventOuterClass.Event.newBuilder();
        // Each event carries exactly one parameter.
        event.setParameterEvent(ParameterEventOuterClass.ParameterEvent.newBuilder().clear().addParameters(request).build());
        final var payload = event.build();
        consoleLink.sendEvent(payload);
    }

}
