/*
 * Runs on the AsyncTask background thread, splitting the given ports for one IP into equal-sized
 * chunks and handing each chunk to a ScanPortsIperfRunnable on a fixed thread pool, with the
 * delegate passed along. doInBackground returns as soon as the chunks are submitted, without
 * waiting for them. The pool stays in a field so callers can reach it through executorService.
 */
package com.lorrovia.sdk.android.multiport

import android.os.AsyncTask
import com.lorrovia.sdk.android.common.Common
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanPortsIperfAsyncTask(private val delegate: HostAsyncResponse) :
    AsyncTask<Any, Void, Void>() {

    /**
     * Replaced with a new pool on each doInBackground call; null until then.
     */
    var executor: ExecutorService? = null

    val executorService: ExecutorService?
        get() = executor

    override fun doInBackground(vararg params: Any?): Void? {
        val numThread = 4 * Runtime.getRuntime().availableProcessors()
        // Callers must pass the IP string first and an ArrayList<Int> of ports second, or the
        // casts throw ClassCastException.
        val ip = params[0] as String
        val ports = params[1] as ArrayList<Int>

        executor = Executors.newFixedThreadPool(numThread)

        if (numThread <= 0) {
            throw IllegalArgumentException("size " + numThread + " must be greater than zero.")
        }

        val portsLength = ports.size
        // The capacity is the ceiling of portsLength / numThread, which is the number of chunks
        // produced below.
        val portsChunks = ArrayList<List<Int>>(
            portsLength / numThread + (if (portsLength % numThread == 0) 0 else 1)
        )

        var i = 0
        while (i >= 0 && i < portsLength) {
            // Every chunk holds numThread ports except a shorter final one; with 8 cores numThread
            // is 32, so 70 ports give chunks of 32, 32 and 6.
            val end = if (portsLength - i < numThread) portsLength - i else numThread
            val sublist = ArrayList<Int>(end)
            for (j in 0 until end) {
                sublist.add(ports[i + j])
            }
            portsChunks.add(sublist)
            i += numThread
        }

        Common.printTestLog("Chunks: $portsChunks")

        for (portChunks in portsChunks) {
            // Exceptions from execute are swallowed, so one rejected chunk does not stop the
            // remaining chunks from being submitted.
            try {
                executor?.execute(ScanPortsIperfRunnable(ip, portChunks, delegate))
            } catch (e: Exception) {
            }
        }
        return null
    }
}
