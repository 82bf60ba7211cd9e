/*
 * Holds the single shared loader that looks up libjcoremidi.dylib under this package's resource
 * path.
 */
package org.dranevik.coremidi.macos;

import lorviDex.nativeloader.NativeLibraryLoader;

public class NativeLib {

    public static final String NATIVE_LIBRARY_NAME = "libjcoremidi.dylib";
    public static final NativeLibraryLoader loader = new NativeLibraryLoader(NATIVE_LIBRARY_NAME, "/org/dranevik/coremidi/macos/");

}
