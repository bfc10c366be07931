/*
 * Stand-in for the unavailable ping library's native pinger (app.ping.NativePinger, a JNI ping
 * whose library isn't here): one ping times a TCP connect to the host with java.net. A refused
 * connection still is an answer from the host; a timeout counts as lost.
 */
package app.ping

import app.ping2.PingErrorMessages
import com.pingchecker.model.PingResult
import com.pingchecker.util.error.PingException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

class NativePinger private constructor() {

    val javaPinger = JavaPinger()

    fun ping(host: String?): PingResult {
        val address = InetAddress.getByName(
            host ?: throw PingException(PingErrorMessages.messages[10001])
        )
        val start = System.nanoTime()
        try {
            Socket().use { it.connect(InetSocketAddress(address, PORT), TIMEOUT_MS) }
        } catch (e: ConnectException) {
            // refused: the host answered
        } catch (e: SocketTimeoutException) {
            return PingResult(host, 0f, false, address.hostAddress, "Timeout during native ping")
        }
        val time = ((System.nanoTime() - start) / 1E06).toFloat()
        return PingResult(host, time, true, address.hostAddress, "")
    }

    companion object {
        private const val PORT = 80
        private const val TIMEOUT_MS = 2000
        private val INSTANCE = NativePinger()

        @JvmStatic
        fun getInstance(): NativePinger = INSTANCE
    }
}

/** The pinger DoPingCoroutine falls back to (InetAddress.isReachable); it names itself in errors. */
class JavaPinger {
    val tag: String = JavaPinger::class.java.simpleName
}
