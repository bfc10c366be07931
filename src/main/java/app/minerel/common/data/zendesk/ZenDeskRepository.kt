/*
 * Wraps each data-source ticket call in a cold flow that emits Loading and then one final Result;
 * exceptions thrown during the call are emitted as Result.Error rather than thrown to the
 * collector.
 */
package app.minerel.common.data.zendesk

import app.minerel.common.api.Result
import app.minerel.common.model.CreateTicketResponse
import app.minerel.common.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.lang.Exception

class ZenDeskRepository(
    private val userManager: UserManager,
    private val zenDeskRemoteDataSource: ZenDeskRemoteDataSource,
) {

    suspend fun createTicket(
        type: String,
        message: String,
    ): Flow<Result<Any>> = flow {
        emit(Result.Loading)
        emit(try {
            // With no current user the uuid becomes an empty string, which the data source rejects
            // by throwing IllegalArgumentException before any request.
            val uuid = userManager.getUser()?.uuid ?: ""
            zenDeskRemoteDataSource.createTicket(uuid, type, message)
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

    suspend fun createTicketSupport(
        message: String,
        clientId: String,
        subject: String,
        username: String,
        email: String,
        androidVersion: String,
        appVersion: String,
        deviceType: String,
        deviceModel: String,
    ): Flow<Result<CreateTicketResponse>> = flow {
        emit(Result.Loading)
        emit(try {
            zenDeskRemoteDataSource.createTicketSupport(
                message, clientId, subject, username, email, androidVersion, appVersion, deviceType, deviceModel
            )
        } catch (e: Exception) {
            Result.Error(e)
        })
    }
}
