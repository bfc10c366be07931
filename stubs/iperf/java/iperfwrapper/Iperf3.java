/*
 * Stand-in for the iperf3 JNI wrapper (iperf3 client over native code, obfuscated member names;
 * not served by any registry, and its native library can't run here). IperfTest configures a
 * client through it (server, port, result file) and runs it. This stand-in takes the settings and
 * measures nothing: the run writes no result file, so IperfTest reports no connection speed.
 */
package iperfwrapper;

import f3.d_2;

public class Iperf3 {
    /** Native test handle; 0 before a test is made. */
    public long a;

    public void g() {
    }

    public void e() {
    }

    public void a(d_2 context) {
    }

    public void m() {
    }

    public void d(String host) {
    }

    public void j(int port) {
    }

    public void b() {
    }

    public void h() {
    }

    public void k() {
    }

    public void f(String resultPath) {
    }

    public void i() {
    }

    /** Runs the test: without the native client there is nothing to measure. */
    public void l() {
    }

    /** Frees the test. */
    public void c() {
        a = 0L;
    }
}
