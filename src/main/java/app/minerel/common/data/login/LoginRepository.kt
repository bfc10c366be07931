/*
 * Wraps each remote login and account call in a cold flow that emits Result.Loading first, then
 * one outcome: the Result the remote source returns, or a Result.Error holding any thrown
 * Exception. Nothing is requested until a collector starts, and each new collection repeats the
 * remote call.
 */
package app.minerel.common.data.login

import app.minerel.common.api.Result
import app.minerel.common.model.AccountInfo
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no state of its own, so every method just hands its arguments to remoteDataSource.
 */
class LoginRepository(private val remoteDataSource: LoginRemoteDataSource) {

    suspend fun createFreemiumVpnAccount(deviceId: String): Flow<Result<UserProfileResponse>> =
        flow {
            // Only the call is inside the try, so a failure in the collector is not caught here and
            // answered with a second emission.
            emit(Result.Loading)
            val result: Result<UserProfileResponse> = try {
                remoteDataSource.createFreemiumVpnAccount(deviceId)
            } catch (e: Exception) {
                Result.Error(e)
            }
            emit(result)
        }

    suspend fun getAccountInfo(deviceType: String, username: String): Flow<Result<AccountInfo>> =
        flow {
            emit(Result.Loading)
            // The try is an expression, so a thrown Exception is emitted as Result.Error in place
            // of the remote Result.
            emit(try {
                remoteDataSource.getAccountInfo(deviceType, username)
            } catch (e: Exception) {
                Result.Error(e)
            })
        }

    suspend fun getUserProfile(
        username: String,
        uuid: String
    ): Flow<Result<UserProfileResponse>> = flow {
        emit(Result.Loading)
        emit(try {
            remoteDataSource.getUserProfile(username, uuid)
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

    suspend fun login(username: String, password: String): Flow<Result<UserResponse>> = flow {
        emit(Result.Loading)
        // An Exception from the remote login reaches the collector as Result.Error, not as a
        // thrown exception.
        emit(try {
            remoteDataSource.login(username, password)
        } catch (e: Exception) {
            Result.Error(e)
        })
    }

}
