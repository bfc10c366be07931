/*
 * Watches the WireGuard Go backend's logcat output and turns handshake messages into tunnel state
 * changes. watch starts a logcat process, stores it in LogDetector, and reads lines through
 * nextLine until LogDetector.running turns false, a handshake response reports UP, or repeated
 * timeouts report HANDSHAKE_FAILED. The shared LogDetector fields are reset in the finally block
 * however watch ends.
 */
package app.wireguard.logdetect

import com.wireguard.android.backend.Tunnel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class HandshakeLogWatcher(private val backend: Tunnel) {

    suspend fun watch(scope: CoroutineScope) {
        // Returning here means no logcat process is started while detection is off.
        if (!LogDetector.running) return

        try {
            LogDetector.process = Runtime.getRuntime().exec(
                "logcat -b main -v threadtime WireGuardGoBackendLogs:D *:S"
            )

            if (LogDetector.process == null || !scope.isActive)return

            val reader = BufferedReader(
                InputStreamReader(LogDetector.process?.inputStream, StandardCharsets.UTF_8)
            )

            loop@ while (true) {
                // detection was stopped while waiting for a line
                val logLine = nextLine(reader) ?: return

                if (!logLine.tag.contains("WireGuardGoBackendLogs")) continue
                val msg = logLine.message

                when {
                    // ✅ Connected condition
                    msg.contains("Received handshake response", ignoreCase = true) && !LogDetector.connected -> {
                        // Set before switching threads so that only the first handshake response
                        // reports UP.
                        LogDetector.connected = true
                        withContext(Dispatchers.Main) {
                            backend.onStateChange(Tunnel.State.UP)
                            LogDetector.stopDetection()
                        }
                    }

                    // ❌ Handshake failure detection
                    msg.contains("Handshake did not complete after") -> {
                        // The old count is compared, so starting from 0 the failure is reported on
                        // the fourth timeout message.
                        if (LogDetector.failures++ >= 3) {
                            LogDetector.failures = 0

                            withContext(Dispatchers.Main) {
                                backend.onStateChange(Tunnel.State.HANDSHAKE_FAILED)
                            }

                            // stop watching after failure is reported
                            break@loop
                        }
                    }
                }
            }
            LogDetector.stopDetection()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every exit, including the early return and exceptions, so the process is
            // destroyed and counters start at zero for the next watch.
            LogDetector.connected = false
            LogDetector.failures = 0
            LogDetector.process?.destroy()
            LogDetector.process = null
        }
    }

    private fun nextLine(reader: BufferedReader): LogDetector.LogLine? {
        // Lines that fail to parse are skipped; null is returned once running is false, and watch
        // then returns.
        while (LogDetector.running) {
            val line = reader.readLine() ?: continue
            val parsed = LogDetector.parseLine(line)
            if (parsed != null) return parsed
        }
        return null
    }
}
