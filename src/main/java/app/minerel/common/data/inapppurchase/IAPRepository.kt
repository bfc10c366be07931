/*
 * Exposes store plans as a cold flow of Result values. It emits Loading first, then the remote
 * success, which also replaces the in-memory cache. The helper extensions emit the cached plans,
 * or the plans held by IAPLocalDataSource, into the same collector.
 */
package app.minerel.common.data.inapppurchase

import app.minerel.common.api.Result
import app.minerel.common.model.StorePlansResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class IAPRepository(private val remoteDataSource: IAPRemoteDataSource,
                    private val localDataSource: IAPLocalDataSource,
) {
    private var cachedResponse = StorePlansResponse(ArrayList())

    private suspend fun FlowCollector<Result<StorePlansResponse>>.checkFromCache(): Boolean {
        // Returns whether it emitted, so a caller can skip other sources.
        if (cachedResponse.plans.isEmpty())
            return false
        emit(Result.Success(cachedResponse))
        return true
    }

    private suspend fun FlowCollector<Result<StorePlansResponse>>.checkLocalData() {
        // This may read preferences or the bundled asset, as IAPLocalDataSource.getStorePlans
        // decides.
        val localData = localDataSource.getStorePlans()
        if (localData.plans.isNotEmpty()){
            emit(Result.Success(StorePlansResponse(localData.plans)))
        }
    }

    /**
     * Each collection starts a new remote request.
     */
    fun getStorePlans(isTrial:Int): Flow<Result<StorePlansResponse>> = flow {
        emit(Result.Loading)

        try {
            val result = remoteDataSource.getStorePlans(isTrial)
            // Only a success is cached and emitted, so other results add nothing after Loading.
            if (result is Result.Success){
                // Clearing first makes the cache hold exactly the latest plans instead of
                // accumulating them.
                cachedResponse.plans.clear()
                cachedResponse.plans.addAll(result.data.plans)
                emit(result)
            }
        } catch (exception: Exception) {
            emit(Result.Error(exception))
        }
    }


}
