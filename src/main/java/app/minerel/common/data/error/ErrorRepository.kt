/*
 * Serves error definitions from an in-memory cache that is filled lazily from
 * ErrorLocalDataSource. Lookups consider only entries whose domain is "atom". Saving writes
 * through to local storage only when the new list differs from what is cached or stored.
 */
package app.minerel.common.data.error

import app.minerel.common.api.Result
import app.minerel.common.model.Error
import app.minerel.common.model.Errors

import java.io.IOException

class ErrorRepository(private val localDataSource: ErrorLocalDataSource) {

    /**
     * Empty means not loaded yet. An empty result from local data leaves it empty, so the next
     * lookup reads storage again.
     */
    private var cachedErrors: ArrayList<Error> = arrayListOf()

    private fun checkLocalData(): ArrayList<Error> =
        localDataSource.getErrors()?.takeIf { it.atom.isNotEmpty() }?.let {
            cachedErrors = it.atom;
            cachedErrors
        } ?: arrayListOf()

    private fun getErrors(): ArrayList<Error> = cachedErrors.takeIf { it.isNotEmpty() }
        ?: checkLocalData()

    /**
     * Looks for an exact code match first, then the default entry (code -1, or already marked
     * default), which is marked default and given the requested code. Otherwise returns an
     * IOException error.
     */
    fun getAtomError(code: Int): Result<Error> =
        getErrors().filter { it.domain == "atom" }.let { errors ->
            errors.find { it.errorCode == code }?.let { Result.Success(it) }
                ?: errors.find { it.errorCode == -1 || it.isDefault == true }?.apply {
                    // This changes the cached object itself. Later lookups for this code find it
                    // as an exact match, and isDefault keeps it usable as the fallback after its
                    // code is no longer -1.
                    isDefault = true
                    errorCode = code
                }?.let { Result.Success(it) }
                ?: Result.Error(IOException())
        }

    /**
     * Expects the runtime list to be an ArrayList, since the cast throws otherwise. The list is
     * saved only when it differs from the cache or, if the cache is empty, from the locally stored
     * errors.
     */
    fun saveErrors(errorList: List<Error>) {
        errorList.let { it as ArrayList }
            .also {
                if (cachedErrors.isNotEmpty()) {
                    if (cachedErrors != it) {
                        cachedErrors = localDataSource.saveErrors(it)
                    }
                } else {
                    // If the local source returns null, nothing is saved and the cache stays
                    // empty. A list equal to the stored one is adopted as the cache without a
                    // write.
                    localDataSource.getErrors()?.also { errors ->
                        if (errors.atom != it) {
                            cachedErrors = localDataSource.saveErrors(it)
                        } else {
                            cachedErrors = it
                        }
                    }
                }
            }
    }

}
