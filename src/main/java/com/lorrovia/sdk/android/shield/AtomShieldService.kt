/*
 * Keeps one TCP socket to a server and drives it from coroutines: connect opens the socket with
 * timeouts taken from AtomShieldConfigs, handshake checks the server's greeting and sends the mode
 * matching the configured features, and sendRequest routes each command through proceedRequest to
 * a response handler. Each outcome ends in updateStatus or updateData, which switch to the main
 * thread to record the state and call the listener. A failed connect loops back through
 * retrySocketConnection until the configured count runs out. reset and dispose clear the socket,
 * streams, configs and retry counter, and closing the socket there is what ends a read that is
 * still blocked.
 */
package com.lorrovia.sdk.android.shield

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener
import com.lorrovia.sdk.android.shield.model.AtomShieldActivationResponse
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs
import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.model.AtomShieldStatsResponse
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus
import com.google.gson.Gson
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bound service whose socket work runs on Dispatchers.IO under one Job; dispose() cancels every
 * coroutine launched under it, and the Job itself stays active, so a later connect on the same
 * service runs.
 */
class AtomShieldService : Service(), CoroutineScope {

    /**
     * Handed to every bound client; its service getter returns this instance, so callers in the
     * same process call connect, sendRequest and disconnect on it directly.
     */
    private val mBinder = LocalBinder()
    /**
     * Written by connect and cleared by reset; handshake reads the features from it and
     * retrySocketConnection reads the retry limit from it.
     */
    private var mAtomShieldConfigs: AtomShieldConfigs? = null
    /**
     * Holds the last status passed to updateStatus; reset sets it back to null.
     */
    private var mAtomShieldStatus: AtomShieldStatus? = null
    private var mAtomShieldListener: AtomShieldListener? = null
    /**
     * Counts retries since the last reset; connect never clears it, so repeated failures keep
     * adding to the same total.
     */
    private var socketConnectionRetryCount = 0
    /**
     * Parent of every coroutine launched here; dispose cancels only its children, so the Job stays
     * usable for later launches.
     */
    private val mJob = Job()
    /**
     * Only the most recent connect coroutine is kept; reconnect cancels it before opening a new
     * socket.
     */
    private var mConnectJob: Job? = null

    /**
     * Only read in this class, where it picks the failure text in proceedRequest and appears in
     * the lifecycle logs.
     */
    var mDisconnectedManually = false

    internal var mSocket: Socket? = null
    internal var mSocketInputStream: InputStream? = null
    internal var mSocketOutputStream: OutputStream? = null

    /**
     * Exposes the outer instance so a bound client reaches the service without any IPC layer.
     */
    inner class LocalBinder : Binder() {
        val service: AtomShieldService
            get() = this@AtomShieldService
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        logD("service onCreate mDisconnectedManually: $mDisconnectedManually", "TBlocker")
    }

    /**
     * Disposing before super.onDestroy closes the socket and cancels the pending coroutines while
     * the service is torn down.
     */
    override fun onDestroy() {
        logD("service onDestroy mDisconnectedManually: $mDisconnectedManually", "TBlocker")
        dispose()
        super.onDestroy()
    }

    fun connect(
        atomShieldConfigs: AtomShieldConfigs?,
        isReconnecting: Boolean = false,
        isRetryAfterInterruption: Boolean = false,
    ) {
        // Stored before the coroutine starts, so retrySocketConnection and handshake see these
        // configs even if the connect fails at once.
        mAtomShieldConfigs = atomShieldConfigs
        mConnectJob = launch {
            try {
                // Establishing is sent only on a first connect; reconnects and retries pass true
                // so the listener does not see it again.
                if (!isReconnecting) updateStatus(AtomShieldStatus.Establishing())
                // With null configs the block is skipped, and the coroutine ends after
                // Establishing without opening any socket.
                atomShieldConfigs?.apply {
                    val socket = Socket()
                    mSocket = socket

                    // The read timeout is half the update interval in milliseconds; an interval of
                    // 10 gives 5 × 1000 = 5000 ms, after which a blocked read throws.
                    mSocket?.soTimeout = (timeIntervalForTBUpdateInSeconds / 2) * 1000

                    // Blocks the IO thread for at most the configured connect timeout; a value of
                    // 15 gives 15000 ms before a timeout exception goes to the catch below.
                    socket.connect(
                        InetSocketAddress(
                            socketIP, socketPort.toInt()
                        ), timeoutForTBSocketConnectionInSeconds * 1000
                    )

                    mSocketInputStream = mSocket?.inputStream
                    mSocketOutputStream = mSocket?.outputStream

                    logD(
                        "connect with $atomShieldConfigs",
                        "TBlocker"
                    )

                    // Runs in this same coroutine, so a handshake failure, which always comes out
                    // as a SocketException, reaches the catch and triggers a retry.
                    handshake()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A coroutine cancelled by dispose or reconnect is no longer active, so closing
                // the socket under it does not start another retry.
                if (isActive) retrySocketConnection(e, isRetryAfterInterruption)
            }
        }
    }

    fun reconnect(atomShieldConfigs: AtomShieldConfigs?) {
        launch {
            try {
                if (atomShieldConfigs != null) {
                    // Cancelling alone does not stop a blocking connect or read; the socket is
                    // closed by reset on the next line, which makes that call throw.
                    mConnectJob?.cancel()
                    // Also clears the retry counter, so a reconnect gets the full retry budget
                    // again.
                    reset()
                    // The true flags hide the Establishing status and, if the retries run out,
                    // choose the error code for an interrupted connection.
                    connect(atomShieldConfigs, true, true)
                } else {
                    // A reconnect with no configs is handled as a full disconnect.
                    disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                disconnect()
            }
        }
    }

    fun disconnect() {
        logD("Releasing resource from AtomShield service...", tag = "TBlocker")
        // The disable request is launched on its own coroutine; the short sleep gives it time to
        // reach the socket before dispose closes it and cancels the Job's coroutines.
        sendRequest("set:tb:0:ad:0")
        Thread.sleep(40)
        // Status and disposal run on a coroutine, so the Disconnected status reaches the listener
        // before dispose cancels this coroutine along with the rest.
        launch {
            updateStatus(AtomShieldStatus.Disconnected())
            dispose()
        }
    }

    /**
     * Returns null before any status update and again after reset.
     */
    fun getAtomShieldStatus(): AtomShieldStatus? {
        return mAtomShieldStatus
    }

    private suspend fun disconnectAfterRetriesExceeded(
        ex: Exception?, isRetryAfterInterruption: Boolean
    ) {
        // The error code depends on how the connect started: a first connect reports 5180, and a
        // connect started by reconnect reports 5190.
        var errorCode = 5180
        var errorMessage = Errors.getErrorMessage(5180)
        if (isRetryAfterInterruption) {
            errorCode = 5190
            errorMessage = Errors.getErrorMessage(5190)
        }
        updateStatus(
            AtomShieldStatus.Error(
                AtomException(errorCode, errorMessage, ex)
            )
        )
        // The Error status is followed at once by Disconnected, so listeners see both, in that
        // order.
        updateStatus(AtomShieldStatus.Disconnected())
        dispose()
    }

    /**
     * Errors from closing the socket are logged rather than thrown, so onDestroy and disconnect
     * always finish.
     */
    private fun dispose() {
        try {
            reset()
            logD(msg = "Disposing of resources", tag = "TBlocker")
            mJob.cancelChildren()
        } catch (e: Exception) {
            logD(msg = "Error during resource disposal: ${e.message}", tag = "TBlocker")
        }
    }

    internal suspend fun handleSocketClosedError() {
        updateStatus(
            AtomShieldStatus.Error(
                AtomException(
                    5181,
                    Errors.getErrorMessage(5181),
                    IllegalArgumentException("Connection lost or closed")
                )
            )
        )
    }

    internal suspend fun handleSocketRequestFailure(msg: String?) {
        updateStatus(
            AtomShieldStatus.Error(
                AtomException(
                    5181,
                    Errors.getErrorMessage(5181),
                    IllegalArgumentException(msg)
                )
            )
        )
    }

    /**
     * Reads the greeting once, up to 1024 bytes; end of stream (-1) or a missing stream returns
     * without sending anything and without an error.
     */
    internal suspend fun handshake(): Unit = withContext(coroutineContext) {
        try {
            val buffer = ByteArray(1024)

            val dataLength: Int? = mSocketInputStream?.read(buffer)

            if (dataLength == null || dataLength == -1) return@withContext

            val responseStr = String(buffer, Charset.defaultCharset()).substring(0, dataLength)

            logD(msg = "Server response: $responseStr", tag = "TBlocker")
            // The greeting test ignores case; any other text throws, and the catch below turns it
            // into a SocketException that includes the message.
            if (responseStr.startsWith("Connected to SampleVpn", true)) {
                // Request the blocking mode that matches the configured features
                mAtomShieldConfigs?.let { configs ->
                    sendRequest(
                        when {
                            // Both features give "set:tb:1:ad:1", TRACKER alone gives
                            // "set:tb:1:ad:0", and any other set, empty included, falls through to
                            // "set:tb:0:ad:1".
                            configs.atomShieldFeatures.contains(AtomShieldFeature.TRACKER) && configs.atomShieldFeatures.contains(
                                AtomShieldFeature.AD_BLOCKER
                            ) -> {
                                "set:tb:1:ad:1"
                            }

                            configs.atomShieldFeatures.contains(AtomShieldFeature.TRACKER) -> {
                                "set:tb:1:ad:0"
                            }

                            else -> {
                                "set:tb:0:ad:1"
                            }
                        }
                    )
                }
            } else {
                throw SocketException("Unable to connect to AtomShield server")
            }
        } catch (ex: Exception) {
            throw SocketException("Error during handshake: ${ex.message}")
        }
    }

    /**
     * Writes the request and reads a single reply of at most 1024 bytes; when nothing is read,
     * success gets null. Because success runs inside the try, an exception thrown by the handler
     * also goes to failure.
     */
    internal suspend fun proceedRequest(
        request: String, success: suspend (String?) -> Unit, failure: suspend (String) -> Unit
    ) = withContext(coroutineContext) {
        try {
            logD(msg = "Request to server: $request", tag = "TBlocker")

            mSocketOutputStream?.write(request.toByteArray())

            val buffer = ByteArray(1024)
            var responseStr: String? = null
            val dataLength: Int? = mSocketInputStream?.read(buffer)

            if (dataLength != null && dataLength != -1) {
                responseStr = String(buffer, Charset.defaultCharset()).substring(0, dataLength)
                logD(msg = "Server response for request `$request` is $responseStr", tag = "TBlocker")
            }
            success.invoke(responseStr)
        } catch (ex: Exception) {
            // When the socket was closed during a manual disconnect, the message says the request
            // was cancelled instead of quoting the exception.
            val msg = if (mDisconnectedManually) {
                "AtomShield request cancelled, VPN disconnected."
            } else {
                "AtomShield request failed due to ${ex.message}"
            }
            logD(msg = msg, tag = "TBlocker")
            failure.invoke(msg)
        }
    }

    internal suspend fun processTBEnableResponse(response: String?) {
        // A null response yields a null object, which fails the status check and reports error
        // 5182; malformed JSON throws into the caller's catch in proceedRequest and reaches its
        // failure handler instead.
        val tbEnableResponse = response?.let { Gson().fromJson(it, AtomShieldActivationResponse::class.java) }
        // The status match ignores case, so "SUCCESS" also counts as Established, and the raw
        // reply is passed along.
        if ("success".equals(tbEnableResponse?.status, true)) {
            updateStatus(AtomShieldStatus.Established(response))
        }else{
            updateStatus(
                AtomShieldStatus.Error(
                    AtomException(
                        5182,
                        Errors.getErrorMessage(5182),
                        IllegalArgumentException(response)
                    )
                )
            )
        }
    }

    internal suspend fun processTBStatsResponse(response: String?) {
        // Parsed in the same way as the enable reply; a status other than success reports error
        // 5183 with the raw reply as its message.
        val statsData = response?.let { Gson().fromJson(it, AtomShieldStatsResponse::class.java) }
        if ("success".equals(statsData?.status, true)) {
            updateData(statsData?.body)
        }else{
            updateStatus(
                AtomShieldStatus.Error(
                    AtomException(
                        5183,
                        Errors.getErrorMessage(5183),
                        IllegalArgumentException(response)
                    )
                )
            )
        }
    }

    /**
     * Listener calls are always made on the main thread, whatever thread the socket work ran on.
     */
    private suspend fun updateData(data: AtomShieldData?) = withContext(Dispatchers.Main) {
        mAtomShieldListener?.onAtomShieldDataReceived(data)
    }

    /**
     * Closing the socket makes any read still blocked on it throw, which ends the coroutine
     * waiting in handshake or proceedRequest.
     */
    internal fun reset() {
        logD(msg = "Resetting of resources", tag = "TBlocker")
        socketConnectionRetryCount = 0
        mAtomShieldConfigs = null
        mAtomShieldStatus = null
        mSocket?.close()
        mSocket = null
        mSocketInputStream = null
        mSocketOutputStream = null
    }

    internal suspend fun retrySocketConnection(ex: Exception, isRetryAfterInterruption: Boolean) {
        // reset clears the configs, so a failure after a reset or dispose goes straight to the
        // exhausted path and does not retry.
        if (mAtomShieldConfigs == null) {
            disconnectAfterRetriesExceeded(ex, isRetryAfterInterruption)
        } else {
            // With a limit of 3 the service makes the first attempt plus three retries, each
            // started without delay, before it reports the error.
            if (socketConnectionRetryCount < mAtomShieldConfigs!!.retryCountForTBSocketConnection) {
                socketConnectionRetryCount++
                connect(
                    atomShieldConfigs = mAtomShieldConfigs, isReconnecting = true,
                    isRetryAfterInterruption = isRetryAfterInterruption
                )
            } else {
                disconnectAfterRetriesExceeded(ex, isRetryAfterInterruption)
            }
        }
    }

    /**
     * The field is only written on the main thread, so getAtomShieldStatus sees values in the
     * order the listener received them.
     */
    internal suspend fun updateStatus(status: AtomShieldStatus) = withContext(Dispatchers.Main) {
        mAtomShieldStatus = status
        mAtomShieldListener?.onAtomShieldStatusChange(status)
    }

    fun sendRequest(
        requestType: String,
    ) {
        launch {
            withContext(coroutineContext) {
                try {
                    // A null or closed socket reports error 5181 and sends nothing.
                    if (mSocket != null && !mSocket?.isClosed!!) {
                        // Only these five commands are acted on; any other string matches no
                        // branch and is dropped with no status change.
                        when (requestType) {
                            "set:tb:1:ad:0" -> {
                                proceedRequest(request = requestType,
                                    success = { response ->
                                        processTBEnableResponse(response)
                                    },
                                    failure = { error ->
                                        handleSocketRequestFailure(error)
                                    })
                            }
                            "set:tb:0:ad:0" -> {
                                // The disable reply is only logged, since disconnect resets the
                                // status on its own right after sending it.
                                proceedRequest(request = requestType, success = { response ->
                                    logD(
                                        msg = "Disable success = $response",
                                        tag = "TBlocker"
                                    )
                                }, failure = { error ->
                                    logD(
                                        msg = "Disable failed = $error", tag = "TBlocker"
                                    )
                                })
                            }
                            
                            "set:tb:1:ad:1" -> {
                                proceedRequest(request = requestType, success = { response ->
                                    processTBEnableResponse(response)
                                }, failure = { error ->
                                    handleSocketRequestFailure(error)
                                })
                            }
                            
                            "set:tb:0:ad:1" -> {
                                proceedRequest(request = requestType, success = { response ->
                                    processTBEnableResponse(response)
                                }, failure = { error ->
                                    handleSocketRequestFailure(error)
                                })
                            }
                            
                            "get:stats" -> {
                                proceedRequest(request = requestType,
                                    success = { response ->
                                        processTBStatsResponse(response)
                                    },
                                    failure = { error ->
                                        handleSocketRequestFailure(error)
                                    })
                            }
                        }
                    } else {
                        // This reports the same 5181 code as a failed request, but always with the
                        // text "Connection lost or closed".
                        handleSocketClosedError()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setListener(listener: AtomShieldListener) {
        mAtomShieldListener = listener
    }

    /**
     * Every launch and withContext here runs on the IO dispatcher as a child of mJob, which is why
     * cancelChildren in dispose reaches all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + mJob
}
