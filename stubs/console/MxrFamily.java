package console;

import console.mxr.MxrConsole;

import java.io.IOException;

/**
 * Console stand-in: the MXR family (brand Unknown; app: mxrplugin.MixerFactory, session.MixerSession,
 * SocketIoClient, SessionHandler), an {@link MxrConsole} on websocket port 8081. The family has no
 * search (MixerSession.start throws "Not supported"): it is reached by -ip.
 */
public final class MxrFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final MxrConsole console = new MxrConsole(values);

    @Override
    public String name() {
        return "mxr";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        try {
            console.start(standIn.bind);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void stop() {
        console.stop();
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return console.describe();
    }
}
