/*
 * Runs a delayed speed test against a configured server and records the measured speed for
 * analytics. performIperfTest captures the session id and waits, then validateIperfTest checks the
 * session and client settings, deletes the old result file and resolves the server address.
 * iperfTest shuffles the configured port range for Host to scan; the first port reported open
 * starts an Iperf3 run on a new thread, given the result file path. iperfResult then parses that
 * file and, if the session id is unchanged, stores speed, address and port in the connection
 * details and sends an analytics event.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.ConnectionDetails.getConnectionDetails
import com.lorrovia.sdk.android.common.Common.getCurrentTime
import com.lorrovia.sdk.android.common.Common.printTestLog
import com.lorrovia.sdk.android.multiport.Host
import com.lorrovia.sdk.android.multiport.HostAsyncResponse
import f3.d_2
import iperfwrapper.Iperf3
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The atomManager supplies the Android context for the cache directory and Iperf3 setup, plus the
 * timing and VPN properties attached to the analytics event.
 */
class IperfTest(private val atomManager: AtomManager) {
    /**
     * Set only after an Iperf3 run's call sequence completes; the worker thread's finally block
     * reads this field rather than its own local instance.
     */
    private var iperf3: Iperf3? = null

    /**
     * Reads the whole result file on an IO thread and pulls end.sum_received.bits_per_second from
     * its JSON. A missing file, bad JSON or absent key throws and is only printed, so nothing is
     * recorded.
     */
    private suspend fun iperfResult(
        path: String,
        sessionIdWhenIperfStarts: String?,
        iperfTestStartTime: String,
        serverAddress: InetAddress,
        portNumber: Int
    ) {
        try {
            withContext(Dispatchers.IO) {
                var inputAsString = ""
                val fis = FileInputStream(path)
                val isr = InputStreamReader(fis, "utf-8")
                val sb = java.lang.StringBuilder()
                val buf = CharArray(4096)
                var n: Int
                // Reads 4096 characters at a time until read returns -1, appending only the n
                // characters actually filled in each pass.
                while (isr.read(buf).also { n = it } != -1) {
                    sb.append(buf, 0, n)
                }
                isr.close()
                inputAsString = sb.toString()
                // An empty file is skipped without parsing, so no speed is stored.
                if (inputAsString.length != 0) {
                    val jsonObject = JSONObject(inputAsString)
                    val endObject = jsonObject.getJSONObject("end")
                    val receivedObj = endObject.getJSONObject("sum_received")
                    val bits_per_second = receivedObj.getString("bits_per_second")
                    printTestLog("Iperf Speed bits/sec: $bits_per_second")
                    // Stores the result only if the session that scheduled the test is still
                    // current; a null, empty or changed id drops it.
                    if (!sessionIdWhenIperfStarts.isNullOrEmpty() && (sessionIdWhenIperfStarts == getConnectionDetails().sessionId)) {
                        // The start time comes from validateIperfTest, so this interval also
                        // covers the address lookup, port scan and the run itself.
                        val timeTaken: Double = ElapsedTimeUtils.getElapsedTime(iperfTestStartTime)
                        AtomManager.getInstance()?.setTimeTakenToGetConnectionSpeedResponse(
                            timeTaken
                        )
                        printTestLog("Iperf Total time taken to get Connection Speed Response: $timeTaken")
                        getConnectionDetails().iperfConnectionSpeed = bits_per_second
                        getConnectionDetails().iperfConnectionServerAddress = serverAddress.hostAddress
                        getConnectionDetails().iperfConnectionPort = portNumber
                        printTestLog("AnalyticsVPNConnectedSpeed event")
                        MPAnalyticsManager.trackVpnConnectedSpeedEvent(
                            getConnectionDetails(),
                            atomManager.timeTaken,
                            atomManager.vpnProperties
                        )
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the candidate port list from iperfPortRange, which must be "start:end" with integer
     * bounds, and hands it to Host for scanning. Results arrive through callbacks, and only the
     * first open port leads to a test run.
     */
    private suspend fun iperfTest(
        path: String,
        serverAddress: InetAddress,
        iperfTestStartTime: String,
        sessionIdWhenIperfStarts: String?
    ) {
        val arrayList = arrayListOf<Int>()
        val scanHost = Host()
        val iperfPorts = getConnectionDetails().iperfPortRange
        // For example "5201:5203" splits into ["5201", "5203"] and yields ports 5201, 5202 and
        // 5203; if the text has no colon, indexing [1] throws and no scan starts.
        val validPortsList = iperfPorts.split(*arrayOf(":")).toTypedArray()
        var startRange: Int
        val endRange: Int
        try {
            startRange = validPortsList[0].toInt()
            endRange = validPortsList[1].toInt()
            printTestLog("Port Ranges Iperf: ${validPortsList[0].toInt()} : ${validPortsList[1].toInt()}")
            val ports = arrayListOf<Int>()
            for (p in startRange..endRange) {
                ports.add(p)
            }
            // Shuffling changes the probe order on every call, so the first port found open can
            // differ between runs.
            ports.shuffle()
            printTestLog("Port Ranges Shuffle: $ports")
            scanHost.scanPortsIperf(
                serverAddress.hostAddress,
                ports,
                object : HostAsyncResponse {
                    override fun processFinish(output: Boolean) {
                        printTestLog("processFinish $output")
                    }

                    override fun onPortOpenFail(portNumber: Int, ex: Exception) {
                        printTestLog("onPortOpenFail $portNumber")
                    }

                    override fun onPortOpenFail(portNumber: Int) {
                        printTestLog("onPortOpenFail $portNumber")
                    }

                    override fun onSinglePortFail() {
                        // Once any port has opened, later single-port failures are not logged.
                        if (arrayList.size >= 1) {
                            return
                        }
                        printTestLog("onSinglePortFail")
                    }

                    override fun onPortOpenSuccess(portNumber: Int) {
                        printTestLog("Port Number: $portNumber")
                        arrayList.add(portNumber)
                        // Only the first open port is used to run the iperf client
                        if (arrayList.size == 1) {
                            printTestLog("Host Address Iperf: ${serverAddress.hostAddress}")
                            printTestLog("Port number Iperf: $portNumber")
                            scanHost.stopIperfExecution(true)
                            // A separate thread runs the Iperf3 call sequence so it does not block
                            // the scan callback; the result file is parsed only after l() returns.
                            object : Thread() {
                                override fun run() {
                                    try {
                                        try {
                                            val iperf3 = Iperf3()
                                            iperf3.a = 0L
                                            iperf3.g()
                                            iperf3.e()
                                            val api = d_2()
                                            api.a = atomManager.context
                                            iperf3.a(api)
                                            iperf3.m()
                                            iperf3.d(serverAddress.hostAddress)
                                            iperf3.j(portNumber)
                                            iperf3.b()
                                            iperf3.h()
                                            iperf3.k()
                                            iperf3.f(path)
                                            iperf3.i()
                                            iperf3.l()
                                            // Stored only when every call above returned without
                                            // throwing.
                                            this@IperfTest.iperf3 = iperf3
                                            // Parsing runs in a new coroutine on the IO
                                            // dispatcher, apart from this thread.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                iperfResult(
                                                    path,
                                                    sessionIdWhenIperfStarts,
                                                    iperfTestStartTime,
                                                    serverAddress,
                                                    portNumber
                                                )
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } finally {
                                        iperf3?.c()
                                    }
                                }
                            }.start()
                        }
                    }
                }
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Checks that the session is unchanged and that an iperf client IP is set and its status
     * active, then removes the old result file and resolves the address before starting the scan.
     */
    private suspend fun validateIperfTest(sessionIdWhenIperfStarts: String?) {
        // Captured before any checks so the elapsed time reported later spans the whole test.
        val iperfTestStartTime = getCurrentTime(Calendar.getInstance())
        if (!sessionIdWhenIperfStarts.isNullOrEmpty() && sessionIdWhenIperfStarts == getConnectionDetails().sessionId) {
            if (getConnectionDetails().iperfClientIp.isNullOrEmpty()) {
                printTestLog("iPerf Client IP is empty")
                return
            } else if (!getConnectionDetails().isIperfClientStatus) {
                printTestLog("iPerf Client status is not active")
                return
            }
            // The file is deleted first so a result from a previous run cannot be parsed as this
            // one's.
            val outCreateFilePath: String =
                "${atomManager.context.cacheDir}/iperf_result.txt"
            try {
                val outCreateFile = File(outCreateFilePath)
                outCreateFile.delete()
            } catch (e: Exception) {
            }
            try {
                withContext(Dispatchers.IO) {
                    // A DNS lookup can block, hence the IO context; an unresolvable name throws
                    // UnknownHostException and no test runs.
                    val hostOne = InetAddress.getByName(getConnectionDetails().iperfClientIp)
                    printTestLog("Host name iperf " + hostOne.hostName)
                    printTestLog("Host Address iperf " + hostOne.hostAddress)
                    iperfTest(outCreateFilePath, hostOne, iperfTestStartTime, sessionIdWhenIperfStarts)
                }
            } catch (ignored: UnknownHostException) {
            }
        }
    }

    /**
     * Returns at once; the test runs later in a new coroutine on the IO dispatcher.
     */
    fun performIperfTest() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                printTestLog("Performing Iperf test")
                val sessionId = getConnectionDetails().sessionId
                // The session id is read before this 8000 ms wait, so a session that changes
                // during it makes validateIperfTest skip the test.
                delay(8000)
                // A null session id is passed on as is, and validateIperfTest skips the test.
                validateIperfTest(sessionId)
            }
        } catch (e: Exception) {
        }
    }
}
