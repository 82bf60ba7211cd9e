/*
 * Service interface, registered under the key cmGlobalPath, that supplies path strings for effects
 * and indexed entries and sends them on. The default writers build on getFallbackPath and the
 * processor's codecs, so implementors supply only the getters.
 */
package lorviDex.encoder;

import lorviDex.message.Message;
import lorviDex.param.NamedParam;
import lorviDex.param.ParamMessage;
import lorviDex.processor.ProcessorState;
import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effects5.Effect;
import lorviDex.protocol.CodecFactory;
import lorviDex.service2.ServiceKey;

@ServiceKey(value = "cmGlobalPath")
public interface PathResolver {

    String getBasePath();

    String getRootPath();

    String getAltPath();

    String getLeftPath(Effect effect, int index);

    String getRightPath(Effect effect, int index);

    String getLeftPathByte(Effect effect, byte value);

    String getRightPathByte(Effect effect, byte value);

    String getSizedPath(Effect effect, int kind);

    String getTypePath(Effect effect);

    String getIndexedPath(int index);

    String getIndexedAltPath(int index);

    String getDefaultPath();

    String getFallbackPath(int index);

    default void writePath(int kind, Dispatcher writer) {
        // Wraps the fallback path for kind in an adapter and passes it to the dispatcher's find.
        writer.find(EmptyAdapter.named(getFallbackPath(kind)));
    }

    default void writeNamedPath(int kind, String name, ProcessorState processor) {
        CodecFactory factory = processor.codecs;
        // Command 3 carrying registry entry 13 with the name and kind; the processor's codecs must
        // already be set.
        ParamMessage message = (ParamMessage) factory.createCommand(3);
        NamedParam param = (NamedParam) factory.registry.create(13);
        param.name = name;
        param.index = kind;
        message.payload = param;
        processor.send((Message) message);
    }

    default void writeNamedPathBoth(int kind, String name, Dispatcher writer, ProcessorState processor) {
        // The dispatcher is served first, then the processor message is sent.
        writePath(kind, writer);
        writeNamedPath(kind, name, processor);
    }
}
