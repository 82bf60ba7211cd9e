/*
 * Bridges to a native touch library. The library is loaded when an instance is constructed. The
 * constructor then starts a daemon thread that starts the native side with the listener, polls
 * every 300 ms while running is true until the native side reports a connection, and then
 * registers digitizer events. The static helpers report whether the native library loaded and
 * whether the UPDD support directory exists.
 */
package org.dranevik.touchbase;

import lorviDex.nativeloader.NativeLibraryLoader;

import java.io.File;
import java.io.IOException;

public class TouchBaseApi {

// -----------------------------------------------------------------------------------------------

    private boolean running = true;

	private final TouchBaseEvent listener;

    /**
     * The loader is static, so every instance shares it and its loaded flag.
     */
    static final private NativeLibraryLoader nativeLibrary = new NativeLibraryLoader("libtouchbase.dylib", "/org/dranevik/touchbase/");

// -----------------------------------------------------------------------------------------------

	public TouchBaseApi(TouchBaseEvent listener) throws IOException {

        // The library must be loaded before any native method runs, and the connection thread
        // calls them right away.
        nativeLibrary.load();

        this.listener = listener;

        // Connect process
        Thread connectThread = new Thread(this::awaitConnection, "UPDDConnect");
        // A daemon thread, so waiting for a connection never keeps the JVM alive on its own.
        connectThread.setDaemon(true);
        connectThread.start();
    }

// -----------------------------------------------------------------------------------------------

    void awaitConnection() {

        start(listener);

        // An interrupt is ignored, and polling simply continues after the 300 ms sleep.
        while (running && !isConnected()) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {}
        }

        // This is checked again because the loop can also end when running is false while still
        // unconnected.
        if (isConnected()) {
            registerDigitizerEvents();
        }
    }

// -----------------------------------------------------------------------------------------------

    public static boolean isLoaded() {
        return nativeLibrary.loaded;
    }
    
    public static boolean isInstalled() {
        // Only the directory's existence is checked; nothing inside it is examined.
        return new File("/Library/Application Support/UPDD").exists();
    }

// -----------------------------------------------------------------------------------------------

	public static native void registerDigitizerEvents();

// -----------------------------------------------------------------------------------------------

	public static native boolean isConnected();

// -----------------------------------------------------------------------------------------------

	public static native void start(TouchBaseEvent target);

// -----------------------------------------------------------------------------------------------
}
