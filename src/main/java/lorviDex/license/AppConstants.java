/*
 * Returns one constant string, decoded from an encoded literal at each call.
 */
package lorviDex.license;

import lorviDex.text.StringCodec;

public final class AppConstants{
    public static String getConstant(){
        return StringCodec.decode("hdsdib-novodji-kx", -21);
    }

}
