/*
 * Stand-in for the iperf3 JNI wrapper's context holder (obfuscated in the wrapper; not served by
 * any registry): IperfTest gives the wrapper the SDK's Context through it.
 */
package f3;

import android.content.Context;

public class d_2 {
    public Context a;
}
