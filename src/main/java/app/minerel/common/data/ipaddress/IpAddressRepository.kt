/*
 * Gets the public IP from the remote source, caches a successful address locally and reports the
 * outcome as a flow; reads go only to the cache.
 */
package app.minerel.common.data.ipaddress

import app.minerel.common.api.Result
import app.minerel.common.model.IpAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IpAddressRepository(
    private val localDataSource: IpAddressLocalDataSource,
    private val remoteDataSource: IpAddressRemoteDataSource,
) {
    /**
     * Collecting the flow makes the request; a success is stored before its address is emitted,
     * and errors or thrown exceptions are emitted as Result.Error.
     */
    suspend fun fetchPublicIp(): Flow<Result<String>> = flow {
        try {
            val result = remoteDataSource.getIpAddress()
            if (result is Result.Success<IpAddress>) {
                val ipAddress = result.data.ipAddress
                localDataSource.saveIpAddress(ipAddress = ipAddress)
                emit(Result.Success(ipAddress))
            }
            if (result is Result.Error) emit(result)
        } catch (exception: Exception) {
            emit(Result.Error(exception))
        }
    }

    fun getPublicIp(): String {
        return localDataSource.getIpAddress()
    }
}
