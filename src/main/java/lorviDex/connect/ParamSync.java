/*
 * Sends a named parameter value to the console. find looks up the parameter's index by name in the
 * device's config store, then wraps the value in a StringMessage or a single-point
 * EnvelopeMessage. setHandler must run first, since it supplies the device.
 */
package lorviDex.connect;

import lorviDex.client.BaseClient;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message.EnvelopeMessage;
import lorviDex.message.MessageHeader;
import lorviDex.message.StringMessage;
import lorviDex.mixer6.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

public final class ParamSync extends Dispatcher {
    private MixerDevice device;

    @Override
    public final void setHandler(BaseClient<?, ?> baseClient, ConsoleBase<?> consoleBase) {
        super.setHandler(baseClient, consoleBase);
        device = (MixerDevice)baseClient.getSettings();
    }

    @Override
    public final <T> void find(Property<T> property) {
        String paramName = property.getName();
        Object paramVal = property.getValue();
        Integer intType = device.configStore.indexByName.get(paramName);
        // Names the console did not list are dropped without sending anything.
        if (intType == null) {
            return;
        }
        if (paramVal instanceof String) {
            StringMessage stringMsg = new StringMessage(new MessageHeader());
            stringMsg.type = intType;
            stringMsg.text = (String)paramVal;
            device.sendMessage(stringMsg);
            return;
        }
        EnvelopeMessage envelope = new EnvelopeMessage(new MessageHeader());
        EnvelopeMessage.EnvelopePoint point = new EnvelopeMessage.EnvelopePoint();
        envelope.points = new EnvelopeMessage.EnvelopePoint[]{point};
        envelope.flag = 8;
        point.index = intType;
        // Floats are sent as they are, booleans as 1.0 or 0.0, and integers widened to float; any
        // other type leaves the point's value unset.
        if (paramVal instanceof Float) {
            point.value = (Float) paramVal;
        } else if (paramVal instanceof Boolean) {
            point.value = (Boolean) paramVal ? 1.0f : 0.0f;
        } else if (paramVal instanceof Integer) {
            point.value = (Integer) paramVal;
        }
        device.sendMessage(envelope);
    }
}
