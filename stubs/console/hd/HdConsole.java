package console.hd;

import console.ValueStore;
import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.EventOuterClass.Event;
import serialisation.ParameterEventOuterClass.ParameterEvent;
import serialisation.ParameterOuterClass.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: an HD96 console as the app's console3 code (ConsoleLink, HdSession,
 * ParameterSync, ParameterPublisher, ParameterSubscriber) and its framing (lorviDex.framing: the
 * plain greeting, READY command and frames that the app's classes take) speak it:
 * <ul>
 * <li>TCP 9990 (command link): each side sends the 64-byte greeting, then a READY command frame
 * (flags 4); then data frames (flags 0, or 2 with an eight-byte size) carry serialised events
 * (the app's serialisation.Event). A parameter request (Event.parameterRequest, its identifier's
 * key) is answered with a parameter event holding the kept value (an int 0 for a key never
 * written); a request with notify set subscribes the app to changes. A parameter event
 * from the app keeps each value and sends it on to the other subscribed apps. A heartbeat frame
 * (flags 200) is answered with one.</li>
 * <li>TCP 5555 (meters): greeting and READY, then the app's subscription frame ("\u0001FULL"); from
 * then on a data frame of meter bytes every 100 ms, long enough for every block HdSession.onEvent
 * reads (the level bytes move slowly).</li>
 * <li>A value set on the console's side (key: the parameter's path) is sent to the subscribed
 * apps as a parameter event (an int, a float or else a string).</li>
 * </ul>
 */
public final class HdConsole {

    public static final int COMMAND_PORT = 9990;
    public static final int METER_PORT = 5555;
    private static final int METER_BYTES = 65536;

    private final ValueStore values;
    private final Map<String, ConsoleValue> kept = new ConcurrentHashMap<>();
    private final List<OutputStream> subscribers = new CopyOnWriteArrayList<>();
    private ServerSocket commands;
    private ServerSocket meters;
    private volatile boolean running;

    public HdConsole(ValueStore values) {
        this.values = values;
        values.addListener((key, value) -> {
            ConsoleValue v = valueOf(value);
            kept.put(key, v);
            byte[] frame = frame(0, event(key, v).toByteArray());
            for (OutputStream o : subscribers) write(o, frame);
        });
    }

    public void start(String bind) throws IOException {
        InetAddress address = InetAddress.getByName(bind);
        commands = new ServerSocket();
        commands.bind(new InetSocketAddress(address, COMMAND_PORT));
        meters = new ServerSocket();
        meters.bind(new InetSocketAddress(address, METER_PORT));
        running = true;
        daemon("hd-commands", () -> accept(commands, this::serveCommands));
        daemon("hd-meters", () -> accept(meters, this::serveMeters));
    }

    public void stop() {
        running = false;
        try {
            if (commands != null) commands.close();
            if (meters != null) meters.close();
        } catch (IOException ignored) {
        }
    }

    public String describe() {
        return "TCP " + commands.getInetAddress().getHostAddress() + ":" + COMMAND_PORT + " (commands), :" + METER_PORT + " (meters)";
    }

    private interface Serve {
        void serve(Socket s) throws IOException;
    }

    private void accept(ServerSocket server, Serve serve) {
        while (running) {
            try {
                Socket s = server.accept();
                daemon("hd-client", () -> {
                    try (s) {
                        serve.serve(s);
                    } catch (java.io.EOFException | java.net.SocketException ignored) {
                    } catch (IOException | RuntimeException e) {
                        System.err.println("hd: " + e);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void serveCommands(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        greet(in, out, "ROUTER");
        try {
            while (true) {
                int flags = in.readUnsignedByte();
                byte[] body = readBody(in, flags);
                if (flags == 200) {
                    write(out, frame(200, new byte[0]));
                } else if ((flags & 4) == 0) {
                    handle(Event.parseFrom(body), out);
                }
            }
        } finally {
            subscribers.remove(out);
        }
    }

    private void handle(Event event, OutputStream out) {
        if (event.hasParameterRequest()) {
            var request = event.getParameterRequest();
            String key = request.getIdentifier().getKey();
            if (request.getSubscribe().getNotify() && !subscribers.contains(out)) subscribers.add(out);
            ConsoleValue v = kept.getOrDefault(key, ConsoleValue.newBuilder().setInt32(0).build());
            write(out, frame(0, event(key, v).toByteArray()));
        }
        if (event.hasParameterEvent()) {
            for (Parameter p : event.getParameterEvent().getParametersList()) {
                kept.put(p.getKey(), p.getValue());
                values.set(p.getKey(), textOf(p.getValue()), false);
                byte[] frame = frame(0, event(p.getKey(), p.getValue()).toByteArray());
                for (OutputStream o : subscribers) {
                    if (o != out) write(o, frame);
                }
            }
        }
    }

    private void serveMeters(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        greet(in, out, "PUB");
        int flags = in.readUnsignedByte();
        readBody(in, flags);
        byte[] levels = new byte[METER_BYTES];
        for (int tick = 0; running; tick++) {
            for (int i = 0; i < levels.length; i++) levels[i] = (byte) ((tick + i) % 100);
            synchronized (out) {
                out.write(frame(0, levels));
                out.flush();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Sends the greeting and READY, reads the app's greeting and its READY. */
    private static void greet(DataInputStream in, OutputStream out, String socketType) throws IOException {
        byte[] greeting = new byte[64];
        greeting[0] = (byte) 0xFF;
        greeting[9] = 0x7F;
        greeting[10] = 3;
        System.arraycopy("NULL".getBytes(StandardCharsets.US_ASCII), 0, greeting, 12, 4);
        greeting[32] = 1;
        out.write(greeting);
        in.readFully(new byte[64]);
        int flags = in.readUnsignedByte();
        readBody(in, flags);
        ByteArrayOutputStream ready = new ByteArrayOutputStream();
        ready.write(5);
        ready.writeBytes("READY".getBytes(StandardCharsets.US_ASCII));
        ready.write(11);
        ready.writeBytes("Socket-Type".getBytes(StandardCharsets.US_ASCII));
        ready.writeBytes(new byte[] {0, 0, 0, (byte) socketType.length()});
        ready.writeBytes(socketType.getBytes(StandardCharsets.US_ASCII));
        out.write(frame(4, ready.toByteArray()));
        out.flush();
    }

    private static byte[] readBody(DataInputStream in, int flags) throws IOException {
        long size = (flags & 2) != 0 ? in.readLong() : in.readUnsignedByte();
        byte[] body = new byte[(int) size];
        in.readFully(body);
        return body;
    }

    /** A frame: flags, a one-byte size (or flag 2 and an eight-byte size), the body. */
    private static byte[] frame(int flags, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (body.length > 0xFF) {
            out.write(flags | 2);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) body.length >>> (8 * i)));
        } else {
            out.write(flags);
            out.write(body.length);
        }
        out.writeBytes(body);
        return out.toByteArray();
    }

    private static Event event(String key, ConsoleValue value) {
        return Event.newBuilder().setParameterEvent(ParameterEvent.newBuilder()
                .addParameters(Parameter.newBuilder().setKey(key).setValue(value).build()).build()).build();
    }

    private static String textOf(ConsoleValue v) {
        return switch (v.getValueCase()) {
            case FLOAT -> String.valueOf(v.getFloat());
            case INT32 -> String.valueOf(v.getInt32());
            case STRING -> v.getString();
            default -> v.toString();
        };
    }

    private static ConsoleValue valueOf(String text) {
        try {
            return ConsoleValue.newBuilder().setInt32(Integer.parseInt(text)).build();
        } catch (NumberFormatException e) {
            try {
                return ConsoleValue.newBuilder().setFloat(Float.parseFloat(text)).build();
            } catch (NumberFormatException e2) {
                return ConsoleValue.newBuilder().setString(text).build();
            }
        }
    }

    private static void write(OutputStream out, byte[] data) {
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
