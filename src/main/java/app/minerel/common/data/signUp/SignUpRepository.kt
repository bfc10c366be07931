/*
 * Wraps sign-up in a cold flow that emits Loading first and then the Result from the remote data
 * source.
 */
package app.minerel.common.data.signUp

import app.minerel.common.api.Result
import app.minerel.common.model.SignUpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignUpRepository(private val remoteDataSource: SignUpRemoteDataSource) {

    suspend fun signUp(email: String, isEmailVerified: Boolean): Flow<Result<SignUpResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.signUp(email, isEmailVerified))
        } catch (exception: Exception) {
            emit(Result.Error(exception))
        }
    }
}
