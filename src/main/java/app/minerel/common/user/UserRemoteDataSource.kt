/*
 * Sends the desired-outcome request for a username and uuid only when the network handler reports
 * a connection. Otherwise it returns an error result wrapping an IOException with a localized
 * message. The call itself runs inside safeApiCall, which receives its own localized error
 * message.
 */
package app.minerel.common.user

import android.content.Context
import app.minerel.R
import app.minerel.common.api.DialerApi
import app.minerel.common.api.Result
import app.minerel.common.model.ApiParams
import app.minerel.common.network.NetworkHandler
import app.minerel.common.util.processResult
import app.minerel.common.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException

class UserRemoteDataSource(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val dialerApi: DialerApi
) {

    private suspend fun callDesiredOutComeApi(params: HashMap<String, Any>) =
        if (((params["username"]) as String).isEmpty()) {
            throw IllegalArgumentException("username cannot be empty")
        } else {
            processResult(dialerApi.setDesiredOutCome(params))
        }

    suspend fun setDesiredOutCome(username: String, uuid: String): Result<Any> {
        // Compared with true, so a null connection state is treated as disconnected.
        return when (networkHandler.isConnected == true) {
            true -> safeApiCall({
                callDesiredOutComeApi(ApiParams.desiredOutComeParams(username, uuid))
            }, context.getString(R.string.error_desired_outcome))
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
